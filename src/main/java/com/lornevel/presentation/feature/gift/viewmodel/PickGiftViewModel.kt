/*
 * Loads the gift list and checks whether the logged user can afford a chosen gift, reporting each
 * outcome through its own LiveData stream. loadGiftList first emits LoadingData, then either the
 * loaded list or LoadingDataFailed. purchaseGift fetches the logged user and compares their gems
 * with the gift price, emitting a purchase, insufficient-gems or validation-error event. Both run
 * in viewModelScope, so pending work is cancelled when the view model is cleared.
 */
package com.lornevel.presentation.feature.gift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.gift.usecase.GetGiftListUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.gift.state.PickGiftState
import com.lornevel.presentation.feature.gift.state.PurchaseGiftState

import kotlinx.coroutines.launch

class PickGiftViewModel(
    private val getGiftList: GetGiftListUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase
) : BaseViewModel() {

    private val _giftListState = MutableLiveData<PickGiftState>()
    val giftListState: LiveData<PickGiftState> = _giftListState

    /**
     * LiveData keeps its last value, so an observer that attaches later receives the most recent
     * purchase event again.
     */
    private val _purchaseGiftEvents = MutableLiveData<PurchaseGiftState>()
    val purchaseGiftEvents: LiveData<PurchaseGiftState> = _purchaseGiftEvents

    fun loadGiftList() {
        viewModelScope.launch {
            _giftListState.value = PickGiftState.LoadingData
            val loadGiftResult = getGiftList()
            if (loadGiftResult is Result.Success) _giftListState.value =
                PickGiftState.GiftListLoaded(loadGiftResult.data)
            if (loadGiftResult is Result.Error) _giftListState.value =
                PickGiftState.LoadingDataFailed
        }
    }

    fun purchaseGift(gift: Gift) {
        viewModelScope.launch {
            val loggedUser = getLoggedUserDetail()
            if (loggedUser is Result.Success) {
                // Equal amounts pass: with 50 gems and a gift priced at 50, PurchaseGift is
                // emitted.
                val hasRequiredMoney = loggedUser.data.gems >= gift.gemsPrice
                if (hasRequiredMoney) _purchaseGiftEvents.value =
                    PurchaseGiftState.PurchaseGift(gift)
                else _purchaseGiftEvents.value = PurchaseGiftState.InsufficientGems
            }
            if (loggedUser is Result.Error) {
                _purchaseGiftEvents.value = PurchaseGiftState.PurchaseValidationError
            }
        }
    }
}
