/*
 * Starts a video call and reports each step to observers as StartCallState values. Both createCall
 * overloads emit an in-progress state, fetch the logged user and compare the user's gems with the
 * call price. A call is requested only when the user can afford it, and the callee id's type
 * decides which use case sends the request. Each step runs in viewModelScope, so pending work is
 * cancelled when the view model is cleared.
 */
package com.lornevel.presentation.feature.videochat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.video.usecase.direct.CreateCallByUidUseCase
import com.lornevel.domain.feature.video.usecase.direct.CreateCallUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.videochat.state.StartCallState
import kotlinx.coroutines.launch

class StartCallViewModel(
    private val createCallByUid: CreateCallByUidUseCase,
    private val createCall: CreateCallUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase
) : BaseViewModel() {

    /**
     * Mutable backing stream that only this class writes to; views read it through
     * startCallAction.
     */
    private val _startCallAction = SingleLiveEvent<StartCallState>()
    val startCallAction: LiveData<StartCallState> = _startCallAction

    /**
     * Calls a callee given by a string database id, through the by-uid use case.
     */
    fun createCall(userDbId: String, callPriceGems: Int) {
        viewModelScope.launch {
            // This is set before the first suspension, so the UI shows progress while the user
            // lookup and the call request run.
            _startCallAction.value = StartCallState.CallRequestInProgress
            val userResult = getLoggedUserDetail.invoke()
            if (userResult is Result.Success) {
                // The logged user must be able to pay for the call before it is requested
                if (userResult.data.gems < callPriceGems) {
                    // The check is strict: with 50 gems and a price of 50 the call goes ahead, but
                    // with 49 it stops here.
                    _startCallAction.value = StartCallState.NotEnoughGemsToStartCall
                } else {
                    val callResult = createCallByUid.invoke(CreateCallByUidUseCase.Params(userDbId))
                    if (callResult is Result.Success) {
                        _startCallAction.value = StartCallState.CallRequestSent
                    }
                    if (callResult is Result.Error) {
                        _startCallAction.value = StartCallState.CallRequestFailed
                    }
                }
            }
            // Only Success and Error are handled, so a Result of any other kind leaves in-progress
            // as the last state set.
            if (userResult is Result.Error) {
                _startCallAction.value = StartCallState.CallRequestFailed
            }
        }
    }

    /**
     * Runs the same flow as the string overload, but a numeric id sends the request through
     * CreateCallUseCase.
     */
    fun createCall(userId: Long, callPriceGems: Int) {
        viewModelScope.launch {
            _startCallAction.value = StartCallState.CallRequestInProgress
            val userResult = getLoggedUserDetail.invoke()
            if (userResult is Result.Success) {
                // The logged user must be able to pay for the call before it is requested
                if (userResult.data.gems < callPriceGems) {
                    _startCallAction.value = StartCallState.NotEnoughGemsToStartCall
                } else {
                    val callResult = createCall.invoke(CreateCallUseCase.Params(userId))
                    if (callResult is Result.Success) {
                        _startCallAction.value = StartCallState.CallRequestSent
                    }
                    if (callResult is Result.Error) {
                        _startCallAction.value = StartCallState.CallRequestFailed
                    }
                }
            }
            if (userResult is Result.Error) {
                _startCallAction.value = StartCallState.CallRequestFailed
            }
        }
    }
}
