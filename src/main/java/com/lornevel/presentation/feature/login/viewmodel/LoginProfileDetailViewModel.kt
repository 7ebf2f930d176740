/*
 * Backs the login profile-detail screen: it loads the logged-in user once when created, then sends
 * name, birth date, gender and photo updates on request. Screen events (user loaded, gender
 * chosen) go through the inherited _events, while both upload flows report progress and outcome
 * through the one uploadingState stream. Since the two uploads share that stream, whichever
 * finishes last decides the value observers end up with.
 */
package com.lornevel.presentation.feature.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ai.usecase.AnalyseImageNsfwUseCase
import com.lornevel.domain.feature.common.error.PhotoUploadErrorCode
import com.lornevel.domain.feature.user.model.ProfilePhotoUpdate
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserProfileUpdate
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserPhotoUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserProfileUseCase
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.login.state.LoginProfileDetailScreenEvent
import com.lornevel.presentation.feature.login.state.UploadingDataState
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginProfileDetailViewModel(
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase,
    private val updateUserProfile: UpdateUserProfileUseCase,
    private val updateUserPhoto: UpdateUserPhotoUseCase,
    private val analyseImageNsfw: AnalyseImageNsfwUseCase,
) : BaseScreenEventViewModel<LoginProfileDetailScreenEvent>() {

    /**
     * Each upload sets UploadInProgress first and then one outcome value. A result that is neither
     * Success nor Error leaves it in progress.
     */
    private val _uploadingState: MutableLiveData<UploadingDataState> = MutableLiveData()
    val uploadingState: LiveData<UploadingDataState> = _uploadingState

    init {
        // Runs once per ViewModel instance. A failed load emits no event, so the screen keeps
        // whatever fields it already shows.
        viewModelScope.launch {
            val result = getLoggedUserDetail()
            if (result is Result.Success) {
                _events.value = LoginProfileDetailScreenEvent.UserLoaded(result.data)
            }
        }
    }

    fun updateUserData(name: String, birth: Date, gender: UserGender) {

        viewModelScope.launch {
            // Set before the suspending call so observers can show progress at once;
            // viewModelScope runs on the main thread, so assigning value directly is allowed.
            _uploadingState.value = UploadingDataState.UploadInProgress

            val result = updateUserProfile(
                UpdateUserProfileUseCase.Params(
                    UserProfileUpdate(
                        name,
                        birth,
                        gender
                    )
                )
            )

            if (result is Result.Success) {
                _uploadingState.value = UploadingDataState.DataUploadSuccess
            }

            if (result is Result.Error) {
                result.error
                _uploadingState.value = UploadingDataState.DataUploadError
            }

        }
    }

    fun uploadUserPhoto(photoFile: File) {
        viewModelScope.launch {
            _uploadingState.value = UploadingDataState.UploadInProgress

            // Only the use case call moves to the IO dispatcher; the LiveData assignments below
            // run back on the launching main context.
            val result = withContext(Dispatchers.IO) {
                updateUserPhoto(UpdateUserPhotoUseCase.Params(ProfilePhotoUpdate(photoFile)))
            }

            if (result is Result.Success) {
                _uploadingState.value = UploadingDataState.PhotoUploadSuccess
            }

            if (result is Result.Error) {

                // NSFW and missing-face rejections get their own states so the screen can explain
                // them; any other error code falls back to the generic failure.
                when (result.error.code) {
                    PhotoUploadErrorCode.NSFW_DETECTED -> {
                        _uploadingState.value = UploadingDataState.PhotoUploadNsfwDetected
                    }
                    PhotoUploadErrorCode.FACE_NOT_DETECTED -> {
                        _uploadingState.value = UploadingDataState.PhotoUploadFaceNotDetected
                    }
                    else -> {
                        _uploadingState.value = UploadingDataState.PhotoUploadFailed
                    }
                }
            }
        }
    }

    fun selectGender(gender: UserGender) {
        // Only emits an event; no gender is stored here, and updateUserData receives the gender
        // again from the caller.
        _events.value = LoginProfileDetailScreenEvent.GenderSelected(gender)
    }

    fun checkProfilePhotoNsfw(file: File) {
        // Launched in viewModelScope, so the analysis is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            analyseImageNsfw(AnalyseImageNsfwUseCase.Params(file))
        }
    }
}
