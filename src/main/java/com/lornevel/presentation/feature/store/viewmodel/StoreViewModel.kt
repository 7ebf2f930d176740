/*
 * Exposes the store screen's state to the UI as LiveData streams fed by domain use cases. On
 * construction it starts three collectors on the IO dispatcher that forward product lists,
 * subscription lists and purchase verification states, and it loads the promotion item once. A
 * successful gems verification also triggers a promotion reload before that state is forwarded.
 * Purchases go through purchaseProductById, which reports the outcome on purchaseEvent. Every
 * coroutine runs in viewModelScope, so all of them stop when the view model is cleared.
 */
package com.lornevel.presentation.feature.store.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.usecase.GetPromotionProductItemUseCase
import com.lornevel.domain.feature.store.usecase.ObservePurchaseVerificationStateUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreProductsUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreSubscriptionsUseCase
import com.lornevel.domain.feature.store.usecase.PurchaseProductUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.store.event.PurchaseEvent
import com.lornevel.presentation.feature.store.event.StoreProductEvent
import com.lornevel.presentation.feature.store.event.StorePromotionItemEvent
import com.lornevel.presentation.feature.store.event.StoreScreenEvent
import com.lornevel.presentation.feature.store.event.StoreVipEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StoreViewModel(
    private val purchaseProduct: PurchaseProductUseCase,
    private val observeStoreProducts: ObserveStoreProductsUseCase,
    private val observeStoreSubscriptions: ObserveStoreSubscriptionsUseCase,
    private val observePurchaseVerificationState: ObservePurchaseVerificationStateUseCase,
    private val getPromotionProductItem: GetPromotionProductItemUseCase,
) : BaseScreenEventViewModel<StoreScreenEvent>() {

    private val _purchaseVerificationEvent = SingleLiveEvent<PurchaseVerificationState>()
    val purchaseVerificationEvent: SingleLiveEvent<PurchaseVerificationState> =
        _purchaseVerificationEvent

    private val _subscriptionsEvent = MutableLiveData<StoreVipEvent>()
    val subscriptionsEvent: MutableLiveData<StoreVipEvent> = _subscriptionsEvent

    private val _productsEvent = MutableLiveData<StoreProductEvent>()
    val productEvent: MutableLiveData<StoreProductEvent> = _productsEvent

    private val _promotionEvent = MutableLiveData<StorePromotionItemEvent>()
    val promotionEvent: MutableLiveData<StorePromotionItemEvent> = _promotionEvent

    private val _purchaseEvent = SingleLiveEvent<PurchaseEvent>()
    val purchaseEvent: SingleLiveEvent<PurchaseEvent> = _purchaseEvent

    init {
        // These collectors run off the main thread, so they must use postValue. Calling setValue
        // here would throw. If several emissions arrive before the main thread runs, postValue
        // delivers only the latest one.
        viewModelScope.launch(Dispatchers.IO) {
            observeStoreProducts().collect {
                _productsEvent.postValue(StoreProductEvent.StoreProductListUpdated(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeStoreSubscriptions().collect {
                _subscriptionsEvent.postValue(StoreVipEvent.StoreSubscriptionListUpdated(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            observePurchaseVerificationState().collect {
                // A successful gems purchase may change the promotion offer
                if (it == PurchaseVerificationState.PurchaseGemsVerificationSuccess) {
                    // This launches its own coroutine, so the verification state below is posted
                    // without waiting for the promotion result.
                    refreshPromotionItem()
                }
                _purchaseVerificationEvent.postValue(it)
            }
        }
        // viewModelScope runs on the main dispatcher by default, which is why refreshPromotionItem
        // can assign value directly.
        refreshPromotionItem()
    }

    /**
     * Success publishes the promotion data and Error publishes null, so the UI can clear a stale
     * offer. Any other result leaves the last value in place.
     */
    private fun refreshPromotionItem() {
        viewModelScope.launch {
            val result = getPromotionProductItem()
            if (result is Result.Success) {
                _promotionEvent.value = StorePromotionItemEvent.StorePromotionItemUpdated(result.data)
            }
            if (result is Result.Error) {
                _promotionEvent.value = StorePromotionItemEvent.StorePromotionItemUpdated(null)
            }
        }
    }

    /**
     * Each call launches an independent coroutine, so two quick calls run two purchases at once,
     * and their events arrive in completion order. The success event carries productId so
     * observers can tell which purchase finished.
     */
    fun purchaseProductById(productId: String) {
        viewModelScope.launch {
            val result = purchaseProduct(PurchaseProductUseCase.Params(productId))
            if (result is Result.Success) {
                _purchaseEvent.value = PurchaseEvent.PurchaseProductSuccess(productId)
            }
            if (result is Result.Error) {
                _purchaseEvent.value = PurchaseEvent.PurchaseProductFailed
            }
        }
    }
}
