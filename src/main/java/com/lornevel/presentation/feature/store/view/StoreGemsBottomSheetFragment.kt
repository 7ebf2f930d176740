/*
 * Shows a bottom sheet where the user buys gems. It reads the gem balance from UserDetailViewModel
 * and fills in products and the current promotion from StoreViewModel LiveData. Product clicks go
 * to StoreViewModel.purchaseProductById. Verification results then switch a progress indicator,
 * play an animation with a sound, or show an error message. A second binding,
 * storeProductsBinding, is created over the same root view in inflateBinding and cleared in
 * onDestroy, and every call on it uses a safe call.
 */
package com.lornevel.presentation.feature.store.view

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.android.material.R as FR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseBindingBottomSheetDialogFragment
import com.lornevel.presentation.databinding.LayoutGemsStoreProductsBinding
import com.lornevel.presentation.databinding.LayoutStoreGemsBottomSheetBinding
import com.lornevel.presentation.feature.store.event.PurchaseEvent
import com.lornevel.presentation.feature.store.event.StoreProductEvent
import com.lornevel.presentation.feature.store.event.StorePromotionItemEvent
import com.lornevel.presentation.feature.store.view.component.bindPromotionItem
import com.lornevel.presentation.feature.store.view.component.bindProducts
import com.lornevel.presentation.feature.store.view.component.onPurchaseProduct
import com.lornevel.presentation.feature.store.viewmodel.StoreViewModel
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class StoreGemsBottomSheetFragment :
    BaseBindingBottomSheetDialogFragment<LayoutStoreGemsBottomSheetBinding>() {

    companion object {
        /**
         * This string is only used as the fragment manager tag in show.
         */
        private val TAG = this::class.java.toString()

        fun show(fragment: Fragment) {
            // Adding the sheet to the caller's childFragmentManager ties it to that fragment's
            // lifecycle rather than to the activity.
            StoreGemsBottomSheetFragment().show(fragment.childFragmentManager, TAG)
        }
    }

    /**
     * This is set in inflateBinding and nulled in onDestroy, so calls made through ?. after that
     * do nothing.
     */
    private var storeProductsBinding: LayoutGemsStoreProductsBinding? = null

    private val viewModel: StoreViewModel by viewModel()
    private val userDetailViewModel: UserDetailViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutStoreGemsBottomSheetBinding {
        return LayoutStoreGemsBottomSheetBinding.inflate(inflater, container, false)
            .also { storeProductsBinding = LayoutGemsStoreProductsBinding.bind(it.root) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // On show, the sheet is forced to STATE_EXPANDED so the whole product list is visible at
        // once. If Material's design_bottom_sheet container is not found, the default state is
        // kept.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(FR.id.design_bottom_sheet)
            if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private fun registerPurchaseEvents() {
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed.
        viewModel.purchaseEvent.observe(viewLifecycleOwner) {
            when (it) {
                is PurchaseEvent.PurchaseProductSuccess -> {}

                // Success shows nothing here; the user only sees feedback once a verification
                // event arrives.
                PurchaseEvent.PurchaseProductFailed -> showErrorMessage("Purchase process failed")
            }
        }

        viewModel.productEvent.observe(viewLifecycleOwner) {
            when (it) {
                is StoreProductEvent.StoreProductListUpdated -> updateProductsInfo(it.storeProductList)
            }
        }

        viewModel.purchaseVerificationEvent.observe(viewLifecycleOwner) {
            // Every verification event first hides the spinner. Only the InProgress branch shows
            // it again, so Success, Failed and any other state all leave it hidden.
            showLoading(false)

            when (it) {
                PurchaseVerificationState.PurchaseGemsVerificationSuccess -> showGemPurchaseAnimation()
                PurchaseVerificationState.PurchaseGemsVerificationFailed -> showErrorMessage("Purchase verification failed")
                PurchaseVerificationState.PurchaseGemsVerificationInProgress -> showLoading(true)

                else -> return@observe
            }
        }

        viewModel.promotionEvent.observe(viewLifecycleOwner) {
            when (it) {
                is StorePromotionItemEvent.StorePromotionItemUpdated -> storeProductsBinding?.bindPromotionItem(it.promotionItem)
            }
        }
    }

    private fun showLoading(isShown: Boolean) {
        requireBinding().purchaseProgress.isVisible = isShown
    }

    private fun showGemPurchaseAnimation() {
        requireBinding().animationGems.playAnimation()
        // MediaPlayer.create can return null, and ?.apply then skips the sound. The completion
        // listener releases the player once playback ends.
        MediaPlayer.create(requireContext(), R.raw.gems_sound)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click handler is attached before the purchase observers are registered, and each of
        // them needs viewLifecycleOwner, so they must stay in onViewCreated.
        registerUserDetailEvents()
        storeProductsBinding?.onPurchaseProduct(::purchaseProduct)
        registerPurchaseEvents()
    }

    private fun purchaseProduct(productId: String) {
        viewModel.purchaseProductById(productId)
    }

    private fun updateProductsInfo(productItems: List<StoreProductItem>) {
        storeProductsBinding?.bindProducts(productItems)
    }

    private fun registerUserDetailEvents() {
        userDetailViewModel.events.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UserDetailScreenEvent.UserLoaded -> updateUserDetail(state.userDetail)
            }
        }
    }

    private fun updateUserDetail(userDetail: UserDetail) {
        // The balance is shown as a plain integer string with no formatting.
        requireBinding().textViewAvailableGemCount.text = userDetail.gems.toString()
    }

    override fun onDestroy() {
        // Dropping the extra binding here releases its references to views.
        storeProductsBinding = null

        super.onDestroy()
    }
}
