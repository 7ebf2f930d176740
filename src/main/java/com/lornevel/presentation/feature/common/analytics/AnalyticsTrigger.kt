/*
 * Fires analytics events from any caller without that caller owning a scope: the use case is
 * injected lazily from Koin, and each triggerEvent call launches it on the IO dispatcher and
 * returns at once.
 */
package com.lornevel.presentation.feature.common.analytics

import com.lornevel.domain.feature.analytics.model.AnalyticsEvent
import com.lornevel.domain.feature.analytics.usecase.TriggerAnalyticsEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import kotlin.coroutines.CoroutineContext

object AnalyticsTrigger : KoinComponent, CoroutineScope {

    private val triggerAnalyticsEvent: TriggerAnalyticsEventUseCase by inject()

    /**
     * The getter builds a new SupervisorJob on every read, so each launch gets its own parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    fun triggerEvent(event: AnalyticsEvent) {
        launch {
            triggerAnalyticsEvent(TriggerAnalyticsEventUseCase.Params(event))
        }
    }
}
