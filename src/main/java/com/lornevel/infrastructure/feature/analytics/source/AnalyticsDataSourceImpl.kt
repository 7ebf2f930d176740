/*
 * Forwards domain analytics events to Firebase Analytics. triggerEvent picks a handler by event
 * type; a SimpleEvent is logged under its event name, and the call reports success without
 * checking what logEvent does.
 */
package com.lornevel.infrastructure.feature.analytics.source

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.lornevel.data.feature.analytics.source.AnalyticsDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.analytics.model.AnalyticsEvent

import timber.log.Timber

internal class AnalyticsDataSourceImpl(context: Context) : AnalyticsDataSource {

    private val analytics = FirebaseAnalytics.getInstance(context)

    override suspend fun triggerEvent(event: AnalyticsEvent): Result<Unit> = when (event) {
        is AnalyticsEvent.SimpleEvent -> triggerSimpleEvent(event)
    }

    private fun triggerSimpleEvent(simpleEvent: AnalyticsEvent.SimpleEvent): Result<Unit> {
        Timber.tag(javaClass.simpleName)
        Timber.v("AnalyticsEvent triggered [$simpleEvent]")
        // A null bundle sends the event with no parameters.
        analytics.logEvent(simpleEvent.event, null)
        return Result.success(Unit)
    }
}
