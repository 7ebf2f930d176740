/*
 * Drives the user profile screen by streaming the logged user into screen events, loading received
 * likes once, and managing the states for photo upload and free gem collection. The init block
 * starts three independent coroutines in viewModelScope, so their results can arrive in any order,
 * and each is cancelled along with the view model. Every use case result is checked as
 * Result.Success or Result.Error. A failed load of likes or gem state leaves the previous LiveData
 * value in place. Photo upload and gem collection each post an in-progress state first, then a
 * final state based on the use case result.
 */
package com.lornevel.presentation.feature.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.usecase.CollectFreeGemsUseCase
import com.lornevel.domain.feature.ads.usecase.GetFreeGemsCollectStateUseCase
import com.lornevel.domain.feature.common.error.PhotoUploadErrorCode
import com.lornevel.domain.feature.user.model.ProfilePhotoUpdate
import com.lornevel.domain.feature.user.usecase.GetLoggedUserReceivedLikesUseCase
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserPhotoUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.user.state.GemsCollectingError
import com.lornevel.presentation.feature.user.state.GemsCollectingState
import com.lornevel.presentation.feature.user.state.ReceivedLikesState
import com.lornevel.presentation.feature.user.state.UploadPhotoState
import com.lornevel.presentation.feature.user.state.UserProfileScreenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

class UserProfileViewModel(
    private val observeLoggedUserDetail: ObserveLoggedUserDetailUseCase,
    private val updateUserPhoto: UpdateUserPhotoUseCase,
    private val getLoggedUserReceivedLikes: GetLoggedUserReceivedLikesUseCase,
    private val getFreeGemsCollectState: GetFreeGemsCollectStateUseCase,
    private val collectFreeGems: CollectFreeGemsUseCase
) : BaseScreenEventViewModel<UserProfileScreenEvent>() {

    /**
     * Upload progress and outcome go through this event, with one value for each step of
     * uploadUserPhoto.
     */
    private val _uploadProfilePhotoState = SingleLiveEvent<UploadPhotoState>()
    val uploadProfilePhotoState: SingleLiveEvent<UploadPhotoState> = _uploadProfilePhotoState

    private val _receivedLikesState = MutableLiveData<ReceivedLikesState>()
    val receivedLikesState: LiveData<ReceivedLikesState> = _receivedLikesState

    /**
     * Holds either CollectingInProgress or the latest CollectGemsStateUpdate, and both
     * tryCollectFreeGems and updateCollectingGemsState write to it.
     */
    private val _collectGemsState = MutableLiveData<GemsCollectingState>()
    val collectGemsState: LiveData<GemsCollectingState> = _collectGemsState

    /**
     * Failure signal for gem collection, set only in the error branch of tryCollectFreeGems.
     */
    private val _collectGemsError = SingleLiveEvent<GemsCollectingError>()
    val collectGemsError: LiveData<GemsCollectingError> = _collectGemsError

    init {
        viewModelScope.launch {
            updateCollectingGemsState()
        }

        // The user flow is collected on the IO dispatcher, so each emitted user is switched to
        // Main before _events is set.
        viewModelScope.launch(Dispatchers.IO) {
            observeLoggedUserDetail()
                .collect { user ->
                    withContext(Dispatchers.Main) {
                        _events.value = UserProfileScreenEvent.UserLoaded(user)
                    }
                }
        }

        viewModelScope.launch {
            // A Result.Error here is dropped, so receivedLikesState keeps no value until a later
            // success.
            val resultResult = getLoggedUserReceivedLikes()

            if (resultResult is Result.Success) {
                _receivedLikesState.value = ReceivedLikesState.ReceivedLikes(resultResult.data)
            }
        }
    }

    /**
     * Fetches the current gem collect state. On error it leaves _collectGemsState unchanged, so
     * after a failed collect it can stay at CollectingInProgress.
     */
    private suspend fun updateCollectingGemsState() {
        val collectResult = getFreeGemsCollectState()

        if (collectResult is Result.Success) {
            _collectGemsState.value = GemsCollectingState.CollectGemsStateUpdate(collectResult.data)
        }
    }

    fun uploadUserPhoto(file: File) {
        viewModelScope.launch {
            _uploadProfilePhotoState.value = UploadPhotoState.InProgress

            val resultResult = updateUserPhoto(UpdateUserPhotoUseCase.Params(ProfilePhotoUpdate(file)))

            if (resultResult is Result.Success) {
                _uploadProfilePhotoState.value = UploadPhotoState.Success
            }

            // Error codes map to states as follows: NSFW_DETECTED gives NsfwDetected,
            // FACE_NOT_DETECTED gives FaceNotDetected, and any other code gives Failed.
            if (resultResult is Result.Error) {
                val error = resultResult.error

                _uploadProfilePhotoState.value = when (error.code) {
                    PhotoUploadErrorCode.NSFW_DETECTED -> UploadPhotoState.NsfwDetected
                    PhotoUploadErrorCode.FACE_NOT_DETECTED -> UploadPhotoState.FaceNotDetected
                    else -> UploadPhotoState.Failed
                }
            }
        }
    }

    fun tryCollectFreeGems() {
        viewModelScope.launch {
            _collectGemsState.value = GemsCollectingState.CollectingInProgress

            val resultResult = collectFreeGems()

            if (resultResult is Result.Success) {
                val amount = resultResult.data
                // Timber.tag sets a tag for the next logging call only, so it has to come right
                // before Timber.v.
                Timber.tag(this.javaClass.simpleName)
                Timber.v("Collecting gems success [$amount]")
                _collectGemsState.value = GemsCollectingState.CollectGemsStateUpdate(amount)
            }

            if (resultResult is Result.Error) {
                val error = resultResult.error
                Timber.tag(this.javaClass.simpleName)
                Timber.w("Collecting gems error [${error.message}]")

                // Restore the real collect state after the failed attempt
                updateCollectingGemsState()

                // This is posted only after the refresh attempt has finished, so observers get the
                // error after the gem state has been re-read.
                _collectGemsError.value = GemsCollectingError.CollectingFailed
            }
        }
    }
}
