/*
 * Turns the gems-for-direct-messages exchange into one UI state per purchase attempt. A screen
 * calls purchaseDirectMessagesForGems, which runs the use case in viewModelScope. The result is
 * mapped to Success, NotEnoughGems or Failed and published on a SingleLiveEvent that the screen
 * observes.
 */
package com.lornevel.presentation.feature.textchat.viewmodel

import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.common.error.StoreErrorCode
import com.lornevel.domain.feature.user.usecase.ExchangeGemsForDirectMessagesUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.textchat.event.PurchaseDirectMessagesState
import kotlinx.coroutines.launch

class PurchaseDirectMessagesViewModel(
    private val exchangeGemsForDirectMessages: ExchangeGemsForDirectMessagesUseCase
) : BaseViewModel() {

    private val _purchaseDirectMessagesState = SingleLiveEvent<PurchaseDirectMessagesState>()
    val purchaseDirectMessagesState: SingleLiveEvent<PurchaseDirectMessagesState>
        get() = _purchaseDirectMessagesState

    fun purchaseDirectMessagesForGems() {
        viewModelScope.launch {
            // viewModelScope launches on the main dispatcher by default, so the state can be
            // assigned directly through value rather than postValue.
            when (val result = exchangeGemsForDirectMessages()) {
                is Result.Success -> {
                    _purchaseDirectMessagesState.value = PurchaseDirectMessagesState.Success
                }
                is Result.Error -> {
                    // Only NOT_ENOUGH_GEMS gets its own state, so the screen can react to a low
                    // balance; every other error code becomes Failed.
                    when (result.error.code) {
                        StoreErrorCode.NOT_ENOUGH_GEMS -> {
                            _purchaseDirectMessagesState.value = PurchaseDirectMessagesState.NotEnoughGems
                        }
                        else -> {
                            _purchaseDirectMessagesState.value = PurchaseDirectMessagesState.Failed
                        }
                    }
                }
            }
        }
    }

}
