/*
 * Carries one video screenshot report for Gson serialization: its name, data, index and NSFW
 * probability.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes the JSON keys, so renaming these properties leaves the serialized field
 * names unchanged.
 */
data class ReportVideoScreenshotRequestDto(
    @SerializedName("name") val name: String,
    @SerializedName("data") val data: String,
    @SerializedName("index") val index: Int,
    @SerializedName("nsfw_probability") val nsfwProbability: Float
)
