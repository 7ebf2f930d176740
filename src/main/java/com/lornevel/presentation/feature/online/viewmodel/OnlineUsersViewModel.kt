/*
 * Backs a screen that lists online users page by page and lets the user call one of them directly.
 * loadMoreOnlineUsers asks for the page after lastLoadedPageNumber, appends the mapped users to
 * loadedData and publishes the whole list through onlineUsersDataState. A forced refresh resets
 * paging and sets the loading flag, which onFinished then clears. directCallUser compares the
 * logged user's gems with the target's per-minute price, then starts the call or emits
 * NotEnoughGems once through event.
 */
package com.lornevel.presentation.feature.online.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.result.onFinished
import com.lornevel.domain.feature.online.usecase.GetOnlineUsersUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.video.usecase.direct.CreateCallUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.online.mapper.OnlineUsersMapper
import com.lornevel.presentation.feature.online.model.OnlineSectionVo
import com.lornevel.presentation.feature.online.state.OnlineUsersDataState
import com.lornevel.presentation.feature.online.state.OnlineUsersEvent
import kotlinx.coroutines.launch

class OnlineUsersViewModel(
    private val getOnlineUsers: GetOnlineUsersUseCase,
    private val callUser: CreateCallUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase
) :
    BaseViewModel() {

    private val _onlineUsersDataState = MutableLiveData<OnlineUsersDataState>()
    val onlineUsersDataState: LiveData<OnlineUsersDataState>
        get() = _onlineUsersDataState

    private val _onlineUsersLoadingState = MutableLiveData<Boolean>()
    val onlineUsersLoadingState: LiveData<Boolean>
        get() = _onlineUsersLoadingState

    private val _event = SingleLiveEvent<OnlineUsersEvent>()
    val event: LiveData<OnlineUsersEvent>
        get() = _event

    /**
     * -1 means no page has loaded yet, so the first request asks for page 0 (-1 + 1).
     */
    private var lastLoadedPageNumber = -1

    /**
     * Holds the users of every page loaded so far; it is emptied only by a forced refresh.
     */
    private val loadedData = mutableListOf<OnlineSectionVo.OnlineUser>()

    fun loadMoreOnlineUsers(forceRefresh: Boolean) {
        viewModelScope.launch {
            if (forceRefresh) {
                // Publishes a copy taken before the clear, so observers keep showing the old items
                // while the refresh loads.
                _onlineUsersDataState.value = OnlineUsersDataState.OnlineUsersDataLoaded(loadedData.toList())
                _onlineUsersLoadingState.value = true
                loadedData.clear()
                lastLoadedPageNumber = -1
            }

            getOnlineUsers(GetOnlineUsersUseCase.Params(lastLoadedPageNumber + 1)).let { onlineUsersResult ->
                if (onlineUsersResult is Result.Success) {
                    // Stores the page number the result reports rather than the one requested, and
                    // the next call asks for that number plus one.
                    lastLoadedPageNumber = onlineUsersResult.data.pageNumber

                    loadedData.addAll(onlineUsersResult.data.users.map { OnlineUsersMapper.mapOnlineUsersToVo(it) })

                    _onlineUsersDataState.value = OnlineUsersDataState.OnlineUsersDataLoaded(loadedData)
                }

                onlineUsersResult.onFinished {
                    _onlineUsersLoadingState.value = false
                }
            }
        }
    }

    fun directCallUser(user: OnlineSectionVo.OnlineUser) {
        viewModelScope.launch {
            getLoggedUserDetail().let { loggedUserDetailResult ->
                if (loggedUserDetailResult is Result.Success) {
                    // With 10 gems, a price of 10 per minute starts the call and a price of 11
                    // sends NotEnoughGems; if the user lookup fails, nothing happens.
                    if (loggedUserDetailResult.data.gems >= user.gemsPerMinute) {
                        callUser(CreateCallUseCase.Params(user.userId))
                    } else {
                        _event.value = OnlineUsersEvent.NotEnoughGems
                    }
                }
            }
        }
    }
}
