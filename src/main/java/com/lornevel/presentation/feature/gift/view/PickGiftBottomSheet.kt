/*
 * Shows a full-height bottom sheet where the user picks a gift from paged tabs. The sheet asks its
 * view model to load gifts in onCreate, then observes the list state and purchase events once the
 * view exists. Picking a gift in the pager goes through the view model first. A purchase result
 * either opens the gem store or hands the gift to the parent fragment and closes the sheet.
 */
package com.lornevel.presentation.feature.gift.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.presentation.codebase.view.BaseBindingBottomSheetDialogFragment
import com.lornevel.presentation.databinding.LayoutPickGiftBinding
import com.lornevel.presentation.feature.gift.state.PickGiftState
import com.lornevel.presentation.feature.gift.state.PurchaseGiftState
import com.lornevel.presentation.feature.gift.view.pager.GiftsPagerAdapter
import com.lornevel.presentation.feature.gift.viewmodel.PickGiftViewModel
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class PickGiftBottomSheet :
  BaseBindingBottomSheetDialogFragment<LayoutPickGiftBinding>(),
  GiftsPagerAdapter.PickGiftCallback {
  companion object {
    /**
     * The tag comes from the companion object's class name and identifies the sheet in the
     * fragment manager.
     */
    private val TAG = this::class.java.toString()

    fun show(fragment: Fragment) {
      // Using the caller's child fragment manager makes the caller this sheet's parentFragment,
      // which purchaseGift relies on to deliver the chosen gift.
      PickGiftBottomSheet().show(fragment.childFragmentManager, TAG)
    }
  }

  private val viewModel: PickGiftViewModel by viewModel()

  override val isFullExpanded: Boolean
    get() = true

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): LayoutPickGiftBinding {
    return LayoutPickGiftBinding.inflate(inflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Loading starts in onCreate rather than with the view, so it does not run again when only the
    // view is recreated.
    viewModel.loadGiftList()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    registerEvents()
  }

  private fun registerEvents() {
    // Gift List
    viewModel.giftListState.observe(viewLifecycleOwner) { state ->
      updateGiftList(state)
    }

    // Purchase Gift Events
    viewModel.purchaseGiftEvents.observe(viewLifecycleOwner) { state ->
      when (state) {
        is PurchaseGiftState.InsufficientGems -> StoreGemsBottomSheetFragment.show(this)
        is PurchaseGiftState.PurchaseGift -> purchaseGift(state.gift)
        // Validation errors get no response from this screen.
        PurchaseGiftState.PurchaseValidationError -> Unit
      }
    }
  }

  private fun updateGiftList(state: PickGiftState) {
    when (state) {
      is PickGiftState.GiftListLoaded -> showGiftList(state.giftList)
      PickGiftState.LoadingData -> showLoading()
      PickGiftState.LoadingDataFailed -> showLoadingDataFailed()
    }
  }

  private fun showLoading() {
  }

  private fun showLoadingDataFailed() {
  }

  private fun showGiftList(giftList: List<Gift>) {
    binding?.let { bind ->
      bind.viewPagerGifts.adapter =
        GiftsPagerAdapter(
          this,
          giftList,
        )

      // The empty tab configuration leaves tab titles unset, while attach still links tab
      // selection to the pager's pages.
      TabLayoutMediator(bind.tabLayoutGifts, bind.viewPagerGifts) { _, _ -> }.attach()
    }
  }

  // region PickGiftCallback
  override fun onGiftSelected(gift: Gift) {
    viewModel.purchaseGift(gift)
  }
  // endregion

  private fun purchaseGift(gift: Gift) {
    val parentFragment = this.parentFragment

    // If the parent does not implement the callback, the gift is dropped but the sheet is still
    // dismissed.
    if (parentFragment is GiftsPagerAdapter.PickGiftCallback) {
      parentFragment.onGiftSelected(gift)
    }

    dismiss()
  }
}
