/*
 * Runs the gem store screen. It inflates the main binding and binds a second products layout over
 * the same root view. Purchase clicks go to the store view model, and its LiveData events rebind
 * the product list and promotion item, toggle a progress indicator, or play an animation and sound
 * once a gem purchase is verified. A separate user detail view model supplies the gem count and
 * decides whether the VIP button shows. The dashboard view model is asked to show bottom
 * navigation on each resume.
 */
package com.lornevel.presentation.feature.store.view

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentStoreGemsBinding
import com.lornevel.presentation.databinding.LayoutGemsStoreProductsBinding
import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel
import com.lornevel.presentation.feature.store.event.PurchaseEvent
import com.lornevel.presentation.feature.store.event.StoreProductEvent
import com.lornevel.presentation.feature.store.event.StorePromotionItemEvent
import com.lornevel.presentation.feature.store.event.StoreScreenEvent
import com.lornevel.presentation.feature.store.view.component.bindProducts
import com.lornevel.presentation.feature.store.view.component.bindPromotionItem
import com.lornevel.presentation.feature.store.view.component.onPurchaseProduct
import com.lornevel.presentation.feature.store.viewmodel.StoreViewModel
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StoreGemsFragment : BaseViewModelFragment<FragmentStoreGemsBinding, StoreScreenEvent>(R.layout.fragment_store_gems) {
    override val viewModel: StoreViewModel by viewModel()
    private val userDetailViewModel: UserDetailViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so Koin scopes it to the host activity rather than to this
     * fragment. Other fragments in that activity see the same instance.
     */
    private val dashboardViewModel: DashboardViewModel by sharedViewModel()

    /**
     * Set in inflateBinding and nulled in onDestroyView. Every use goes through ?.let, so product
     * updates that arrive while no view exists are dropped.
     */
    private var storeProductsBinding: LayoutGemsStoreProductsBinding? = null


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStoreGemsBinding {
        val binding = FragmentStoreGemsBinding.inflate(
            inflater,
            container,
            false
        )

        // Binds against the main binding's root, so the products layout's views must be part of
        // the fragment_store_gems hierarchy. bind throws if a required view id is missing there.
        storeProductsBinding = LayoutGemsStoreProductsBinding.bind(binding.root)

        return binding
    }

    /**
     * No StoreScreenEvent is acted on; this screen's updates arrive through the dedicated LiveData
     * observers below.
     */
    override fun onScreenEvent(event: StoreScreenEvent) {
    }

    private fun registerPurchaseEvents() {
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // re-added on the next onViewCreated.
        viewModel.purchaseEvent.observe(viewLifecycleOwner) {
            when (it) {
                PurchaseEvent.PurchaseProductFailed -> {
                    // The success branch is left empty because the visible confirmation for gems
                    // comes from the verification event instead.
                    showErrorMessage("Purchase process failed")
                }
                is PurchaseEvent.PurchaseProductSuccess -> {
                }
            }
        }

        viewModel.productEvent.observe(viewLifecycleOwner) {
            when (it) {
                is StoreProductEvent.StoreProductListUpdated -> {
                    updateProductsInfo(it.storeProductList)
                }
            }
        }

        viewModel.purchaseVerificationEvent.observe(viewLifecycleOwner) {
            // Hides the progress indicator for every verification state first. InProgress then
            // shows it again, so failure, success and any other state all end with it hidden.
            showLoading(false)
            when (it) {
                PurchaseVerificationState.PurchaseGemsVerificationFailed -> {
                    showErrorMessage("Purchase verification failed")
                }
                PurchaseVerificationState.PurchaseGemsVerificationSuccess -> {
                    showGemPurchaseAnimation()
                }
                PurchaseVerificationState.PurchaseGemsVerificationInProgress -> {
                    showLoading(true)
                }
                else -> {}
            }
        }

        viewModel.promotionEvent.observe(viewLifecycleOwner) {
            when (it) {
                is StorePromotionItemEvent.StorePromotionItemUpdated -> {
                    updatePromotionItem(it.promotionItem)
                }
            }
        }
    }

    private fun showLoading(isShown: Boolean) {
        requireBinding().purchaseProgress.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    private fun updatePromotionItem(promotionItem: StoreProductItem?) {
        storeProductsBinding?.let { binding ->
            binding.bindPromotionItem(promotionItem)
        }
    }

    private fun showGemPurchaseAnimation() {
        requireBinding().animationGems.playAnimation()
        // MediaPlayer.create returns null when the player cannot be prepared, and the safe call
        // then skips the sound while the animation still plays. Each player releases itself on
        // completion, so repeated purchases do not pile up players.
        MediaPlayer.create(requireContext(), R.raw.gems_sound)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(requireBinding().containerInner)

        registerUserDetailEvents()

        requireBinding().buttonGetVip.setOnClickListener {
            goToStoreVip()
        }

        // The click callback only forwards the product id; the actual purchase flow and its result
        // come back through purchaseEvent and purchaseVerificationEvent.
        storeProductsBinding?.let { binding ->
            binding.onPurchaseProduct { productId ->
                purchaseProduct(productId)
            }
        }

        registerPurchaseEvents()
    }

    private fun purchaseProduct(productId: String) {
        viewModel.purchaseProductById(productId)
    }

    private fun updateProductsInfo(productItems: List<StoreProductItem>) {
        storeProductsBinding?.let { binding ->
            binding.bindProducts(productItems)
        }
    }

    private fun registerUserDetailEvents() {
        userDetailViewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is UserDetailScreenEvent.UserLoaded -> {
                    updateUserDetail(it.userDetail)
                }
            }
        }
    }

    private fun updateUserDetail(userDetail: UserDetail) {
        // Premium users get no VIP button. For example, isPremium false makes the button VISIBLE
        // and isPremium true makes it GONE.
        requireBinding().buttonGetVip.visibility = if (!userDetail.isPremium) View.VISIBLE else View.GONE

        requireBinding().textViewAvailableGemCount.text = userDetail.gems.toString()
    }

    private fun goToStoreVip() {
        StoreSubscriptionPromoBottomSheetFragment.show(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the VIP bottom sheet or another screen, so
        // the bottom navigation is shown again.
        dashboardViewModel.showBottomNavigation()
    }

    override fun onDestroyView() {
        // Cleared before super so that no reference to the old view hierarchy outlives it.
        storeProductsBinding = null
        super.onDestroyView()
    }
}
