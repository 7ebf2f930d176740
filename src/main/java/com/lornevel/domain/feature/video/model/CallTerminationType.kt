/*
 * Termination type with a lookup from its exact name string.
 */
package com.lornevel.domain.feature.video.model

enum class CallTerminationType {

    NO_FUNDS, FINISHED;

    companion object {
        /**
         * Matching is case-sensitive, so "finished" or any unknown string yields null instead of
         * throwing as valueOf would.
         */
        fun parse(value: String): CallTerminationType? {
            return when (value) {
                NO_FUNDS.name -> NO_FUNDS
                FINISHED.name -> FINISHED
                else -> null
            }
        }
    }

}
