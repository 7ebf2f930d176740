/*
 * Holds a call's millisecond start and end times and derives its length in seconds.
 */
package com.lornevel.domain.feature.video.model

data class CallStatistics(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val endedByLocalUser: Boolean
) {

    /**
     * Integer division truncates, so 2999 ms gives 2, and the value is recomputed on each access.
     */
    val durationInSeconds: Int
        get() =
            ((endTimestamp - startTimestamp) / 1000).toInt()

}
