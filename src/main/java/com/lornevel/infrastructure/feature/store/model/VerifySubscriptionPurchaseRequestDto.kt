/*
 * Gson request body sending a Play purchase token and subscription ID as "token" and
 * "subscription_id".
 */
package com.lornevel.infrastructure.feature.store.model

import com.google.gson.annotations.SerializedName

data class VerifySubscriptionPurchaseRequestDto(
    @SerializedName("token")
    val purchaseToken: String,
    @SerializedName("subscription_id")
    val subscriptionId: String
)
