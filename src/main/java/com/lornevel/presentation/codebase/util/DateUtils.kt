package com.lornevel.presentation.codebase.util

object DateUtils {

    fun secondsToTimeString(seconds: Int): String {

        // Rounds up by always adding one: 0 to 59 seconds gives "1 min", and 90 gives "2 mins".
        val min = (seconds / 60) + 1

        return if (min == 0) {
            "$seconds sec"
        } else if (min == 1) {
            "$min min"
        } else {
            "$min mins"
        }
    }

}
