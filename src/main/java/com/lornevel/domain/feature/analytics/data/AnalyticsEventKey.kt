/*
 * Groups the string keys for call special-offer analytics events under a nested Call namespace.
 */
package com.lornevel.domain.feature.analytics.data

object AnalyticsEventKey {

    object Call {
        const val SPECIAL_OFFER_PURCHASE = "call_special_offer_purchase"
        const val SPECIAL_OFFER_EXPIRE = "call_special_offer_expire"
        const val SPECIAL_OFFER_CALL_OPEN = "call_special_offer_open"
    }
}
