/*
 * Backs a video-chat match filter screen with LiveData state. On creation, two IO coroutines keep
 * collecting the logged user's details and the blur flag, and push preferences, gem count and blur
 * state to observers. preferredGender reads the current user once, checks the gem balance, then
 * requests the gender update and reports each stage through genderSelectionState. switchBlurOption
 * only writes the blur flag, and the new value reaches blurActiveState through the blur collector.
 */
package com.lornevel.presentation.feature.videochat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.usecase.ObserveBlurActiveUseCase
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.SetBlurActiveUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePreferredGenderUseCase
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.videochat.state.GemsState
import com.lornevel.presentation.feature.videochat.state.GenderSelectState
import com.lornevel.presentation.feature.videochat.state.PreferencesState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class LiveMatchFilterViewModel(
    private val observeLoggedUserDetail: ObserveLoggedUserDetailUseCase,
    private val updatePreferredGender: UpdatePreferredGenderUseCase,
    private val setBlurActiveUseCase: SetBlurActiveUseCase,
    private val observeBlurActive: ObserveBlurActiveUseCase
) : BaseViewModel() {

    companion object {
        /**
         * Gem threshold checked in preferredGender: a non-null gender with 9 gems yields
         * ErrorNoGems, while 10 gems proceeds.
         */
        private const val STORE_PRICE_GENDER_SELECT = 10
    }

    private val _preferencesState = MutableLiveData<PreferencesState>()
    val preferencesState: LiveData<PreferencesState> = _preferencesState

    private val _gemsState = MutableLiveData<GemsState>()
    val gemsState: LiveData<GemsState> = _gemsState

    private val _genderSelectionState = MutableLiveData<GenderSelectState>()
    val genderSelectionState: LiveData<GenderSelectState> = _genderSelectionState

    private val _blurActiveState = MutableLiveData<Boolean>()
    val blurActiveState: LiveData<Boolean> = _blurActiveState

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on IO; rapid emissions may coalesce so
            // observers see only the latest.
            observeLoggedUserDetail().collect { user ->
                _preferencesState.postValue(PreferencesState.PreferencesUpdated(user.preference))
                _gemsState.postValue(GemsState.GemsCountUpdated(user.gems))
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Setting value on Main delivers each emission synchronously instead of letting
            // postValue coalesce them.
            observeBlurActive().collect { isActive ->
                withContext(Dispatchers.Main) {
                    _blurActiveState.value = isActive
                }
            }
        }
    }

    fun preferredGender(userGender: UserGender?) {
        viewModelScope.launch {
            // first() takes a single snapshot of the user and stops collecting; its preference is
            // the value restored on failure.
            val loggedUser = observeLoggedUserDetail().first()
            // Selecting a specific gender costs gems; clearing the preference is free
            if (userGender != null && loggedUser.gems < STORE_PRICE_GENDER_SELECT) {
                _genderSelectionState.value = GenderSelectState.ErrorNoGems
                return@launch
            }
            _genderSelectionState.value = GenderSelectState.InProgress(userGender)
            val result = updatePreferredGender(UpdatePreferredGenderUseCase.Params(userGender))
            if (result is Result.Success) {
                _genderSelectionState.value = GenderSelectState.Success
            }
            if (result is Result.Error) {
                // Failure carries the gender from before the attempt so the screen can revert its
                // selection.
                _genderSelectionState.value = GenderSelectState.Failure(loggedUser.preference.gender)
            }
        }
    }

    fun switchBlurOption(isActivated: Boolean) {
        viewModelScope.launch {
            // The call's result is not read; the screen sees the change only when
            // observeBlurActive emits.
            setBlurActiveUseCase(SetBlurActiveUseCase.Params(isActivated))
        }
    }
}
