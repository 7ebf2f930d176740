package com.lornevel.presentation.codebase.util

object DateUtils {

    fun secondsToTimeString(seconds: Int): String {

        // Whole minutes, rounded down: 0 to 59 seconds stay in seconds, and 90 gives "1 min".
        val min = seconds / 60

        return if (min == 0) {
            "$seconds sec"
        } else if (min == 1) {
            "$min min"
        } else {
            "$min mins"
        }
    }

}
