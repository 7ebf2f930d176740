/*
 * Pairs a minimum call duration with a frequency, both kept as plain integers.
 */
package com.lornevel.domain.feature.ads.model

data class VideoCallAdConfigData(
    val minCallDuration: Int,
    val frequency: Int,
)
