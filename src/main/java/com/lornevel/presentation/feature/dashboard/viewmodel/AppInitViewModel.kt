/*
 * Starts app-wide startup work when init is called, giving each task its own coroutine in
 * viewModelScope so they run side by side and none waits on another. Location is saved to the user
 * only on a successful lookup, and the chat and store flows are read for their first emission
 * only. The lifecycle callbacks connect the video control on resume and disconnect it on destroy.
 */
package com.lornevel.presentation.feature.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.usecase.ScheduleCollectingGemsUseCase
import com.lornevel.domain.feature.gift.usecase.GetGiftListUseCase
import com.lornevel.domain.feature.location.usecase.GetLastLocationUseCase
import com.lornevel.domain.feature.region.usecase.GetRegionListUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreProductsUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreSubscriptionsUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserLocationUseCase
import com.lornevel.domain.feature.video.usecase.ConnectVideoControlUseCase
import com.lornevel.domain.feature.video.usecase.DisconnectVideoControlUseCase
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.dashboard.state.DashboardScreenEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class AppInitViewModel(
    private val getLastLocation: GetLastLocationUseCase,
    private val updateUserLocation: UpdateUserLocationUseCase,
    private val observeConversationOverviewList: ObserveConversationOverviewListUseCase,
    private val observeStoreSubscriptions: ObserveStoreSubscriptionsUseCase,
    private val observeStoreProducts: ObserveStoreProductsUseCase,
    private val getRegionList: GetRegionListUseCase,
    private val connectVideoControl: ConnectVideoControlUseCase,
    private val disconnectVideoControl: DisconnectVideoControlUseCase,
    private val getGiftList: GetGiftListUseCase,
    private val scheduleCollectingGems: ScheduleCollectingGemsUseCase,
) : BaseScreenEventViewModel<DashboardScreenEvent>() {

    fun init() {
        // Location
        viewModelScope.launch {
            val result = getLastLocation()
            // Any result other than Success is dropped with no retry, so the user location is
            // simply not updated.
            if (result is Result.Success) {
                val locationData = result.data
                updateUserLocation(UpdateUserLocationUseCase.Params(locationData))
            }
        }

        // Chat: wait for the first conversation overview list
        viewModelScope.launch {
            // first suspends until the flow emits once, then stops collecting; the value is
            // discarded, so any effect comes from the collection itself.
            observeConversationOverviewList().first()
        }

        // Store
        viewModelScope.launch {
            observeStoreProducts().first()
            // Runs only after the products flow has emitted, because both reads share one
            // coroutine.
            observeStoreSubscriptions().first()
        }

        // Region
        viewModelScope.launch {
            getRegionList()
        }

        // Gift
        viewModelScope.launch {
            getGiftList()
        }

        // Tasks
        viewModelScope.launch {
            scheduleCollectingGems()
        }
    }

    fun onAppResumed() {
        viewModelScope.launch {
            // A new coroutine is launched on every resume, so repeated resumes call connect again.
            connectVideoControl()
        }
    }

    fun onAppPaused() {
    }

    fun onAppDestroyed() {
        // runBlocking makes the disconnect finish on the calling thread before the method returns,
        // instead of depending on viewModelScope.
        runBlocking {
            disconnectVideoControl()
        }
    }
}
