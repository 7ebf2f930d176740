@file:JvmName("DateUtilsKt")

package com.lornevel.presentation.codebase.util

import android.content.Context
import android.text.format.DateFormat

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.ocpsoft.prettytime.PrettyTime

// get age from birth date
fun Date.age(): Int {
    val birthday: Calendar = Calendar.getInstance()
    val now: Calendar = Calendar.getInstance()
    birthday.time = this

    val diffYear = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
    // Takes a year off when this year's month and day are still before the birth month and day,
    // e.g. May 30 against a birth on July 19.
    return if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) ||
        (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) &&
            now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))
    ) {
        diffYear - 1
    } else {
        diffYear
    }
}

fun Date.dateString(context: Context): String {
    val dateFormat = DateFormat.getDateFormat(context)
    return dateFormat.format(this)
}

fun Date.timeAgo(): String {
    // PrettyTime gives relative text such as "3 minutes ago" in the device language.
    val prettyTime = PrettyTime(Locale.getDefault())
    return prettyTime.format(Date(this.time))
}

// format date-time string for local locale
fun Date.timeInfo(): String {
    // Today's times show only the clock time. Older ones get a relative date such as "Yesterday"
    // plus the time.
    return if (android.text.format.DateUtils.isToday(this.time)) {
        android.icu.text.DateFormat.getTimeInstance(android.icu.text.DateFormat.SHORT).format(this)
    } else {
        android.icu.text.DateFormat.getDateTimeInstance(
            android.icu.text.DateFormat.RELATIVE_MEDIUM,
            android.icu.text.DateFormat.SHORT
        ).format(this)
    }
}
