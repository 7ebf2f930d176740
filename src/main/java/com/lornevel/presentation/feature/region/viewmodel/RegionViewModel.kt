/*
 * Drives a region selection screen through screen events. On creation, two independent coroutines
 * start: one loads the region list and emits it as RegionListLoaded, and the other reads the
 * logged user once and emits their preferred region as the active region. Selecting a region reads
 * the user again. Non-premium users get a VIP promotion event instead. Premium users see the new
 * region at once, followed by a success event or by a failure event carrying the earlier region.
 */
package com.lornevel.presentation.feature.region.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.region.usecase.GetRegionListUseCase
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePreferredRegionUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.region.mapper.RegionMapper
import com.lornevel.presentation.feature.region.model.RegionListItem
import com.lornevel.presentation.feature.region.model.RegionVo
import com.lornevel.presentation.feature.region.state.RegionScreenEvent
import com.lornevel.presentation.feature.store.event.PromotionEvent
import com.lornevel.presentation.feature.store.view.component.VipPromotionFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class RegionViewModel(
    private val observeLoggedUserDetail: ObserveLoggedUserDetailUseCase,
    private val getRegionList: GetRegionListUseCase,
    private val updatePreferredRegion: UpdatePreferredRegionUseCase
) : BaseScreenEventViewModel<RegionScreenEvent>() {

    private val _promotionEvent = SingleLiveEvent<PromotionEvent>()
    val promotionEvent = _promotionEvent as LiveData<PromotionEvent>

    init {
        viewModelScope.launch {
            // A failed load emits nothing, so the screen never receives a region list.
            when (val result = getRegionList()) {
                is Result.Success -> {
                    _events.setValue(RegionScreenEvent.RegionListLoaded(prepareRegionList(result.data)))
                }
                is Result.Error -> Unit
            }
        }
        // Uses postValue because this coroutine runs on the IO dispatcher, and setValue may only
        // be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val user = observeLoggedUserDetail().first()
            _events.postValue(RegionScreenEvent.ActiveRegionUpdate(RegionMapper.mapRegionToVo(user.preference.region)))
        }
    }

    /**
     * Builds the list by inserting at index 0. For regions A, B and C, with the user located in
     * B's country, the steps give D,A,B,C, then B,D,A,C, then N,B,D,A,C, where D is the divider
     * and N is the item mapped from null.
     */
    private suspend fun prepareRegionList(regionList: List<Region>): List<RegionListItem> {
        val user = observeLoggedUserDetail().first()
        val items = mutableListOf<RegionListItem>()
        regionList.forEach { items.add(RegionListItem.RegionItem(RegionMapper.mapRegionToVo(it))) }
        items.add(
            0,
            RegionListItem.Divider
        )
        user.location?.let { location ->
            val userLocationRegionItem = items.firstOrNull { item ->
                item is RegionListItem.RegionItem && item.regionVo.country == location.id
            }
            userLocationRegionItem?.let { item ->
                items.remove(item)
                items.add(0, item)
            }
        }
        items.add(0, RegionListItem.RegionItem(RegionMapper.mapRegionToVo(null)))
        return items
    }

    fun selectActiveRegion(region: RegionVo) {
        viewModelScope.launch {
            val user = observeLoggedUserDetail().first()
            if (!user.isPremium) {
                _promotionEvent.value = PromotionEvent.OfferVip(VipPromotionFeature.Region)
                return@launch
            }
            // Posted before the update runs, so the chosen region shows immediately.
            _events.postValue(RegionScreenEvent.ActiveRegionUpdate(region))
            // Read from the user fetched before the update, so a failure event carries the region
            // that was active before this selection.
            val previousRegion = RegionMapper.mapRegionToVo(user.preference.region)
            // An id of 0 is sent as no preferred region
            val params = UpdatePreferredRegionUseCase.Params(region.id.takeIf { it != 0 })
            val result = updatePreferredRegion(params)
            if (result is Result.Success) {
                _events.value = RegionScreenEvent.SetActiveRegionSuccess
            }
            if (result is Result.Error) {
                _events.value = RegionScreenEvent.SetActiveRegionFailed(previousRegion)
            }
        }
    }
}
