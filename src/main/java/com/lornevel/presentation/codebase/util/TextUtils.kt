/*
 * Formats a price as currency text in the device's default locale, with at most two decimals.
 */
package com.lornevel.presentation.codebase.util

import android.icu.text.NumberFormat
import android.icu.util.Currency

object TextUtils {
    fun formatPriceWithCurrency(price: Double, currencyCode: String): String {
        val format = NumberFormat.getCurrencyInstance()
        format.maximumFractionDigits = 2
        format.currency = Currency.getInstance(currencyCode)
        // For example, 5.0 with "USD" under a US locale gives "$5.00".
        return format.format(price)
    }
}
