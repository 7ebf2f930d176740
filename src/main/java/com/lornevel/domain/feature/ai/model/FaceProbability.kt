/*
 * Sorts a raw face score into one of two sealed cases, each keeping the original score.
 */
package com.lornevel.domain.feature.ai.model

sealed class FaceProbability(open val probability: Float) {
    data class ContainFace(override val probability: Float) : FaceProbability(probability)
    data class NoFace(override val probability: Float) : FaceProbability(probability)

    companion object {
        private const val faceProbabilityLimit = .5f

        fun resolveProbability(probability: Float): FaceProbability {
            return when {
                // Strict less-than, so 0.49 gives NoFace while exactly 0.5, and NaN, give
                // ContainFace.
                probability < faceProbabilityLimit -> NoFace(probability)
                else -> ContainFace(probability)
            }
        }
    }
}
