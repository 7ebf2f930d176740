/*
 * Buckets a raw NSFW score into three sealed levels, each carrying the score it came from.
 */
package com.lornevel.domain.feature.ai.model

sealed class NsfwProbability(open val nsfwValue: Float) {
    data class Low(override val nsfwValue: Float) : NsfwProbability(nsfwValue)
    data class Medium(override val nsfwValue: Float) : NsfwProbability(nsfwValue)
    data class High(override val nsfwValue: Float) : NsfwProbability(nsfwValue)

    companion object {
        private const val nsfwLowLimit = .3f
        private const val nsfwMediumLimit = .9f

        fun resolveProbability(nsfwValue: Float): NsfwProbability {
            return when {
                // Checks run in order, so the bounds are half-open: 0.29 is Low, 0.3 is Medium,
                // and 0.9 and NaN are High.
                nsfwValue < nsfwLowLimit -> Low(nsfwValue)
                nsfwValue < nsfwMediumLimit -> Medium(nsfwValue)
                else -> High(nsfwValue)
            }
        }
    }
}
