/*
 * Bottom sheet that lets the user unlock direct messages, either by spending gems or by going to
 * the VIP subscription store. The gems button calls PurchaseDirectMessagesViewModel, and its state
 * LiveData decides the outcome: an error message on failure, the gems store when gems run short,
 * or dismissal on success. A second observer on the user detail events hides the VIP path for
 * premium users. Both observers are bound to the view lifecycle, so they are set up in
 * onViewCreated.
 */
package com.lornevel.presentation.feature.textchat.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseBindingBottomSheetDialogFragment
import com.lornevel.presentation.databinding.LayoutPurchaseDirectMessagesBinding
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.textchat.event.PurchaseDirectMessagesState
import com.lornevel.presentation.feature.textchat.viewmodel.PurchaseDirectMessagesViewModel
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseDirectMessagesBottomSheet :
    BaseBindingBottomSheetDialogFragment<LayoutPurchaseDirectMessagesBinding>() {

    /**
     * This comes from the Koin container through inject rather than viewModel, so its UserLoaded
     * events come from the instance Koin provides, not from one scoped to this sheet.
     */
    private val userVideModel : UserDetailViewModel by inject()
    private val viewModel: PurchaseDirectMessagesViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutPurchaseDirectMessagesBinding = LayoutPurchaseDirectMessagesBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerEvents()

        requireBinding().containerButtonPurchaseForGems.setOnClickListener {
            viewModel.purchaseDirectMessagesForGems()
        }

        requireBinding().containerButtonPurchaseVip.setOnClickListener {
            goToVipStore()
        }
    }

    private fun registerEvents() {
        // Only the three listed states are handled, and the when has no else branch.
        viewModel.purchaseDirectMessagesState.observe(viewLifecycleOwner, Observer {
            when (it) {
                PurchaseDirectMessagesState.Failed -> showErrorMessage("Something went wrong")
                PurchaseDirectMessagesState.NotEnoughGems -> {
                    // The gems store sheet opens from this fragment while the purchase sheet stays
                    // open behind it.
                    StoreGemsBottomSheetFragment.show(this)
                }
                PurchaseDirectMessagesState.Success -> {
                    // Closing the sheet ends the flow once the purchase succeeds.
                    this.dismiss()
                }
            }
        })

        // The VIP option and its separator are only offered to non-premium users
        userVideModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is UserDetailScreenEvent.UserLoaded -> {
                    requireBinding().containerButtonPurchaseVip.isVisible = !it.userDetail.isPremium
                    requireBinding().textViewOrSeparator.isVisible = !it.userDetail.isPremium
                }
            }
        })
    }

    private fun goToVipStore() {
        StoreSubscriptionPromoBottomSheetFragment.show(
            this
        )
    }

    companion object {

        private const val TAG = "PurchaseDirectMessagesBottomSheet"

        /**
         * Shows a new sheet on the given FragmentManager under the fixed TAG.
         */
        fun show(
            fragmentManager: FragmentManager,
        ) {
            return PurchaseDirectMessagesBottomSheet().show(
                fragmentManager, TAG
            )
        }
    }
}
