/*
 * Gson request body sending a Play purchase token and product ID as "token" and "product_id".
 */
package com.lornevel.infrastructure.feature.store.model

import com.google.gson.annotations.SerializedName

data class VerifyProductPurchaseRequestDto(
    @SerializedName("token")
    val purchaseToken: String,
    @SerializedName("product_id")
    val productId: String
)
