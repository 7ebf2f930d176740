/*
 * Gson model with an Int id and price, Int share and revenue fields with call and gift variants,
 * and created kept as an unparsed String; each property's name matches its JSON key.
 */
package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName

data class SecretDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("price")
    val price: Int,

    @SerializedName("share_call")
    val share_call: Int,

    @SerializedName("share_gift")
    val share_gift: Int,

    @SerializedName("revenue")
    val revenue: Int,

    @SerializedName("revenue_gift")
    val revenue_gift: Int,

    @SerializedName("revenue_call")
    val revenue_call: Int,

    @SerializedName("created")
    val created: String
)
