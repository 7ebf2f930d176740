/*
 * Wraps a Firebase push token string; two are equal when their tokens match.
 */
package com.lornevel.domain.feature.common.model

data class FirebasePushToken(val token: String)
