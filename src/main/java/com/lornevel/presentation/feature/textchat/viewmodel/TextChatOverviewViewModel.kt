/*
 * Supplies the text chat overview screen with two independently updating lists. Construction
 * starts two IO coroutines. One collects conversation overviews and maps them to view objects. The
 * other first fetches the logged user's detail for the premium flag, then collects matched users
 * and maps them with that flag. Each emission is posted to its own MutableLiveData, and the two
 * coroutines do not wait for each other, so either list may arrive first.
 */
package com.lornevel.presentation.feature.textchat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveMatchedUserListUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.textchat.event.TextChatOverviewScreenEvent
import com.lornevel.presentation.feature.textchat.mapper.ConversationMapper
import com.lornevel.presentation.feature.textchat.mapper.RecentMatchesMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextChatOverviewViewModel(
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase,
    private val observeMatchedUserList: ObserveMatchedUserListUseCase,
    private val observeConversationOverviewList: ObserveConversationOverviewListUseCase
) : BaseScreenEventViewModel<TextChatOverviewScreenEvent>() {

    private val _matchedUsersList = MutableLiveData<TextChatOverviewScreenEvent.MatchedUserListLoaded>()
    val matchedUsersList: MutableLiveData<TextChatOverviewScreenEvent.MatchedUserListLoaded>
        get() = _matchedUsersList

    private val _conversationsList = MutableLiveData<TextChatOverviewScreenEvent.ConversationItemListLoaded>()
    val conversationsList: MutableLiveData<TextChatOverviewScreenEvent.ConversationItemListLoaded>
        get() = _conversationsList

    /**
     * Both loaders start here, so collection begins when the view model is created and ends when
     * viewModelScope is cancelled as the view model is cleared.
     */
    init {
        loadMatchedUserList()
        loadConversationOverviewList()
    }

    private fun loadConversationOverviewList() {
        viewModelScope.launch(Dispatchers.IO) {
            observeConversationOverviewList().collect {
                // postValue is required because this collector runs on Dispatchers.IO. If several
                // lists are posted before the main thread runs, observers only see the latest one.
                _conversationsList.postValue(
                    TextChatOverviewScreenEvent.ConversationItemListLoaded(
                        it.map { ConversationMapper.mapConversationOverviewToVo(it) }
                    )
                )
            }
        }
    }

    private fun loadMatchedUserList() {
        viewModelScope.launch(Dispatchers.IO) {
            // The premium flag is read once, before collection starts. A later change in the
            // user's premium status is not applied to lists mapped afterwards.
            val isPremium = when (val result = getLoggedUserDetail()) {
                is Result.Success -> {
                    result.data.isPremium
                }
                else -> {
                    null
                }
            }
            // If fetching the user detail returns anything but Success, matched users are never
            // observed and matchedUsersList stays without a value.
            if (isPremium != null) {
                observeMatchedUserList().collect {
                    _matchedUsersList.postValue(
                        TextChatOverviewScreenEvent.MatchedUserListLoaded(
                            RecentMatchesMapper.mapMatchedUserListToVo(
                                it, isPremium
                            )
                        )
                    )
                }
            }
        }
    }

}
