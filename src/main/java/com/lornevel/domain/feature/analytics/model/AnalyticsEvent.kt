/*
 * A sealed event type; SimpleEvent carries only a string event key.
 */
package com.lornevel.domain.feature.analytics.model

sealed class AnalyticsEvent {

    data class SimpleEvent(
        val event: String,
    ) : AnalyticsEvent()
}
