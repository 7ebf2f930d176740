/*
 * Streams the logged-in user's details into screen events for as long as the view model lives.
 * Collection starts in init on the IO dispatcher, and each model the use case emits is published
 * as UserLoaded after switching to the main dispatcher.
 */
package com.lornevel.presentation.feature.user.viewmodel

import androidx.lifecycle.viewModelScope
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserDetailViewModel(
    private val observeLoggedUserDetail: ObserveLoggedUserDetailUseCase
) : BaseScreenEventViewModel<UserDetailScreenEvent>() {

    init {
        // Launched in viewModelScope, so collection stops when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            observeLoggedUserDetail().collect { userDetailModel ->
                withContext(Dispatchers.Main) {
                    _events.value = UserDetailScreenEvent.UserLoaded(userDetailModel)
                }
            }
        }
    }
}
