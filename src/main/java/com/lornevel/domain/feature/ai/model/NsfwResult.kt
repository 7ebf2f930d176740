/*
 * Wraps the graded NSFW level produced for one analysed image.
 */
package com.lornevel.domain.feature.ai.model

data class NsfwResult(val probability: NsfwProbability)
