/*
 * Holds the store product ids: seven one-time gem packs, where the number in each constant's name
 * matches the number at the end of its id, and four VIP subscription ids.
 */
package com.lornevel.domain.feature.store.constants

object StoreConstants {
    const val PRODUCT_GEMS_300 = "com.lornevel.omgg.gems.300"
    const val PRODUCT_GEMS_550 = "com.lornevel.omgg.gems.550"
    const val PRODUCT_GEMS_600 = "com.lornevel.omgg.gems.600"
    const val PRODUCT_GEMS_800 = "com.lornevel.omgg.gems.800"
    const val PRODUCT_GEMS_1200 = "com.lornevel.omgg.gems.1200"
    const val PRODUCT_GEMS_2500 = "com.lornevel.omgg.gems.2500"
    const val PRODUCT_GEMS_5000 = "com.lornevel.omgg.gems.5000"

    /**
     * SUBSCRIPTION_12_TRIAL differs from SUBSCRIPTION_12 only by its .trial suffix, so the two are
     * separate product ids.
     */
    const val SUBSCRIPTION_1 = "com.lornevel.omgg.vip.monthly"
    const val SUBSCRIPTION_3 = "com.lornevel.omgg.vip.3months"
    const val SUBSCRIPTION_12 = "com.lornevel.omgg.vip.12months"
    const val SUBSCRIPTION_12_TRIAL = "com.lornevel.omgg.vip.12months.trial"
}
