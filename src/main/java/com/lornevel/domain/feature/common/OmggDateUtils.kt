/*
 * Computes a person's age in whole years from a birth date, measured against the current date, and
 * returns it as text.
 */
package com.lornevel.domain.feature.common

import java.util.Calendar
import java.util.Date

object OmggDateUtils {

    fun getAge(
        birthDate: Date
    ): String {
        val dateOfBirth = Calendar.getInstance()
        val today = Calendar.getInstance()
        dateOfBirth.time = birthDate
        // Starts from the plain year difference. For example, someone born in June and checked in
        // March, 24 calendar years later, gets 24 here, and the check below lowers it to 23.
        var ageValue = today[Calendar.YEAR] - dateOfBirth[Calendar.YEAR]
        // Birthday not yet reached this year
        if (today[Calendar.MONTH] < dateOfBirth[Calendar.MONTH] ||
            (today[Calendar.MONTH] == dateOfBirth[Calendar.MONTH] &&
                today[Calendar.DAY_OF_MONTH] < dateOfBirth[Calendar.DAY_OF_MONTH])
        ) ageValue--
        return ageValue.toString()
    }
}
