/*
 * Bottom sheet that lists regions and lets the user pick the active one. Taps in the adapter go to
 * the view model's selectActiveRegion. The view model answers through two observed streams. Screen
 * events refresh the list and the highlighted region, or report a failed update. Promotion events
 * open the subscription promo sheet. Both observers are tied to the view lifecycle, so they stop
 * when the sheet's view is destroyed.
 */
package com.lornevel.presentation.feature.region.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseBindingBottomSheetDialogFragment
import com.lornevel.presentation.databinding.LayoutRegionSelectionBinding
import com.lornevel.presentation.feature.region.component.RegionsAdapter
import com.lornevel.presentation.feature.region.model.RegionListItem
import com.lornevel.presentation.feature.region.model.RegionVo
import com.lornevel.presentation.feature.region.state.RegionScreenEvent
import com.lornevel.presentation.feature.region.viewmodel.RegionViewModel
import com.lornevel.presentation.feature.store.event.PromotionEvent
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class RegionBottomSheetDialog :
    BaseBindingBottomSheetDialogFragment<LayoutRegionSelectionBinding>() {

    /**
     * Resolved through Koin on first use; NONE means no locking, so access must stay on one
     * thread.
     */
    private val regionViewModel: RegionViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }
    /**
     * Each tapped region goes to the view model, whose answer comes back as a screen event.
     */
    private val regionAdapter = RegionsAdapter {
        regionViewModel.selectActiveRegion(it)
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): LayoutRegionSelectionBinding {
        // Inflates without the container, so layout params from a parent are not applied.
        return LayoutRegionSelectionBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().recyclerViewRegions.adapter = regionAdapter
        registerEvents()
    }

    private fun registerEvents() {
        regionViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RegionScreenEvent.ActiveRegionUpdate -> updateActiveRegion(event.activeRegion)
                is RegionScreenEvent.RegionListLoaded -> updateRegionList(event.regionList)
                is RegionScreenEvent.SetActiveRegionSuccess -> {
                    //nothing to do
                }
                is RegionScreenEvent.SetActiveRegionFailed -> {
                    // Shows the error, then marks the event's region as active again in the
                    // adapter.
                    showErrorMessage(getString(R.string.region_update_preference_error))
                    updateActiveRegion(event.region)
                }
            }
        }
        regionViewModel.promotionEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PromotionEvent.OfferVip -> {
                    StoreSubscriptionPromoBottomSheetFragment.show(this)
                }
            }
        }
    }

    private fun updateRegionList(regionList: List<RegionListItem>) {
        regionAdapter.submitList(regionList)
    }

    private fun updateActiveRegion(activeRegion: RegionVo) {
        regionAdapter.updateActiveRegion(activeRegion)
    }
}
