/*
 * Bundles a connection's screenshot file, its index and the NsfwProbability attached to it.
 */
package com.lornevel.domain.feature.video.model

import com.lornevel.domain.feature.ai.model.NsfwProbability

import java.io.File

data class VideoReportData(
    val connectionId: Long,
    val screenshotFile: File,
    val index: Int,
    val nsfwProbability: NsfwProbability
)
