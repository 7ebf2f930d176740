/*
 * init starts coroutines in viewModelScope: one mirrors every logged-user detail into
 * userDetailState, and two read a stored flag once each. A failed read is dropped, so its LiveData
 * keeps no value and its observers hear nothing. The navigation calls only post
 * DashboardScreenEvents, and setAppBehaviorRulesConfirmation stores the flag before it touches
 * either confirmation LiveData.
 */
package com.lornevel.presentation.feature.dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.events.usecase.IsAppBehaviorRulesDialogConfirmedUseCase
import com.lornevel.domain.feature.events.usecase.SetAppBehaviorRulesDialogConfirmedUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.user.usecase.IsOnlineUsersEnabledUseCase
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.dashboard.state.DashboardScreenEvent
import com.lornevel.presentation.feature.dashboard.state.UserDetailState
import kotlinx.coroutines.launch

/**
 * Shared by the dashboard container and its tabs. Showing or hiding the bottom navigation is kept
 * as state (events); switching tabs is a one-off (singleEvents).
 */
class DashboardViewModel(
    private val observeLoggedUserDetailUseCase: ObserveLoggedUserDetailUseCase,
    private val isAppBehaviorRulesDialogConfirmedUseCase: IsAppBehaviorRulesDialogConfirmedUseCase,
    private val setAppBehaviorRulesDialogConfirmedUseCase: SetAppBehaviorRulesDialogConfirmedUseCase,
    private val observeConversationOverviewListUseCase: ObserveConversationOverviewListUseCase,
    private val isOnlineUsersEnabledUseCase: IsOnlineUsersEnabledUseCase,
) : BaseScreenEventViewModel<DashboardScreenEvent>() {

    private val _userDetailState = MutableLiveData<UserDetailState>()
    val userDetailState: LiveData<UserDetailState> = _userDetailState

    /**
     * Whether the behavior rules were ever confirmed; null until the stored flag is read.
     */
    private val _isAppBehaviorConfirmed = MutableLiveData<Boolean>()
    val isAppBehaviorConfirmed: LiveData<Boolean> = _isAppBehaviorConfirmed

    /**
     * Set once when the user confirms the rules now, so a video chat paused for the rules sheet
     * goes on.
     */
    private val _appBehaviorConfirmed = SingleLiveEvent<Boolean>()
    val appBehaviorConfirmed: LiveData<Boolean> = _appBehaviorConfirmed

    private val _onlineUsersEnabled = MutableLiveData<Boolean>()
    val onlineUsersEnabled: LiveData<Boolean> = _onlineUsersEnabled

    val showVipPromotion: LiveData<Boolean?> = MutableLiveData()

    /**
     * The three launches run independently, so their results can arrive in any order.
     */
    init {
        viewModelScope.launch {
            // collect suspends for the life of viewModelScope, so this coroutine runs until the
            // model is cleared.
            observeLoggedUserDetailUseCase().collect {
                _userDetailState.value = UserDetailState.UserDetailData(it)
            }
        }
        viewModelScope.launch {
            val confirmed = isAppBehaviorRulesDialogConfirmedUseCase()
            // An Error leaves _isAppBehaviorConfirmed unset rather than false, so observers cannot
            // tell a failed read from one still pending.
            if (confirmed is Result.Success) {
                _isAppBehaviorConfirmed.value = confirmed.data
            }
        }
        viewModelScope.launch {
            val enabled = isOnlineUsersEnabledUseCase()
            // Same rule: only a successful read sets onlineUsersEnabled.
            if (enabled is Result.Success) {
                _onlineUsersEnabled.value = enabled.data
            }
        }
    }

    fun showBottomNavigation() {
        _events.value = DashboardScreenEvent.ShowBottomNavigation
    }

    fun hideBottomNavigation() {
        _events.value = DashboardScreenEvent.HideBottomNavigation
    }

    fun goToExplore() {
        _singleEvents.value = DashboardScreenEvent.GoToExplore
    }

    fun goToStore() {
        _singleEvents.value = DashboardScreenEvent.GoToStore
    }

    fun setAppBehaviorRulesConfirmation() {
        viewModelScope.launch {
            // On failure nothing changes and nothing retries; the rules count as confirmed only
            // once they are stored.
            if (setAppBehaviorRulesDialogConfirmedUseCase() is Result.Success) {
                // Set first because setValue notifies active observers at once, so whoever reacts
                // to the one-off event below already reads true here.
                _isAppBehaviorConfirmed.value = true
                _appBehaviorConfirmed.value = true
            }
        }
    }
}
