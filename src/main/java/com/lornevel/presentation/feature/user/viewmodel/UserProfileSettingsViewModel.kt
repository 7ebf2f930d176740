/*
 * Runs the profile settings actions (deleting the account, logging out and asking for a Google
 * Play review), each in its own viewModelScope coroutine. Delete and logout turn the Result of
 * their use case into a failed or success event, while the review request publishes nothing.
 */
package com.lornevel.presentation.feature.user.viewmodel

import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.system.usecase.RequestGooglePlayReviewUseCase
import com.lornevel.domain.feature.user.usecase.DeleteUserUseCase
import com.lornevel.domain.feature.user.usecase.LogoutUserUseCase
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.user.state.UserProfileSettingsScreenEvent
import kotlinx.coroutines.launch

class UserProfileSettingsViewModel(
    private val deleteUser: DeleteUserUseCase,
    private val logoutUser: LogoutUserUseCase,
    private val requestGooglePlayReview: RequestGooglePlayReviewUseCase
) : BaseScreenEventViewModel<UserProfileSettingsScreenEvent>() {

    fun deleteAccountAction() {
        viewModelScope.launch {
            // Published before the call so the screen can show progress, then replaced by the
            // failed or success event once deleteUser returns.
            _events.value = UserProfileSettingsScreenEvent.DeleteAccountInProgress
            when (deleteUser()) {
                is Result.Error -> _events.value = UserProfileSettingsScreenEvent.DeleteAccountFailed
                is Result.Success -> _events.value = UserProfileSettingsScreenEvent.DeleteAccountSuccess
            }
        }
    }

    fun logoutUserAction() {
        viewModelScope.launch {
            // Unlike deletion, logout sends no in-progress event first.
            when (logoutUser()) {
                is Result.Error -> {
                    _events.value = UserProfileSettingsScreenEvent.LogoutUserFailed
                }
                is Result.Success -> {
                    _events.value = UserProfileSettingsScreenEvent.LogoutUserSuccess
                }
            }
        }
    }

    fun writeReview() {
        viewModelScope.launch {
            // Whatever this returns is ignored, so the screen gets no event for this action.
            requestGooglePlayReview()
        }
    }
}
