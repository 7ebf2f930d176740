/*
 * Shows a dialog that offers one discounted gems pack, identified by the fixed GEMS_PRODUCT_ID.
 * onViewCreated first starts observing the view model's product events, then wires the close and
 * purchase buttons. When a product list arrives, the product with that id fills the discount tag,
 * icon, title, struck-through old price and new price. The purchase button sends that same id to
 * the view model.
 */
package com.lornevel.presentation.feature.store.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.databinding.DialogGemsOfferBinding
import com.lornevel.presentation.feature.common.ext.stripeText
import com.lornevel.presentation.feature.store.event.StoreProductEvent
import com.lornevel.presentation.feature.store.util.priceBeforeDiscount
import com.lornevel.presentation.feature.store.viewmodel.StoreViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StoreGemsOfferDialogFragment : BaseBindingDialogFragment<DialogGemsOfferBinding>() {

    /**
     * Koin resolves this view model lazily on first access, and its owner defaults to this dialog
     * fragment.
     */
    private val storeViewModel by viewModel<StoreViewModel>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogGemsOfferBinding {
        // The third argument is false because the fragment framework attaches the returned root
        // view itself.
        return DialogGemsOfferBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerEvents()

        requireBinding().buttonCloseDialog.setOnClickListener {
            this@StoreGemsOfferDialogFragment.dismiss()
        }

        requireBinding().buttonPurchaseGems.setOnClickListener {
            storeViewModel.purchaseProductById(GEMS_PRODUCT_ID)
        }
    }

    //region [Event]
    private fun registerEvents() {
        // Observation is tied to viewLifecycleOwner, so updates stop once the dialog's view is
        // destroyed.
        storeViewModel.productEvent.observe(viewLifecycleOwner) {
            // If the list has no item with GEMS_PRODUCT_ID, return@observe skips the update and
            // the views keep their previous content.
            when (it) {
                is StoreProductEvent.StoreProductListUpdated -> updateStoreItem(it.storeProductList.find { it.id ==  GEMS_PRODUCT_ID } ?: return@observe)
            }
        }
    }

    private fun updateStoreItem(product: StoreProductItem) {
        // discountPercent fills the placeholder in the store_gems_discount_text resource.
        requireBinding().textViewGemDiscountTag.text = requireContext().getString(R.string.store_gems_discount_text, product.discountPercent)
        requireBinding().imageViewProductIcon.setImageResource(product.iconRes)
        requireBinding().textViewProductGemsValue.text = product.title

        // The text is set before stripeText is applied to the same view.
        requireBinding().textViewOldPrice.apply {
            text = product.priceBeforeDiscount()
            stripeText()
        }

        requireBinding().textViewNewPrice.text = product.priceText
    }
    //endregion

    companion object {
        // Store product id of the discounted gems pack offered by this dialog
        private const val GEMS_PRODUCT_ID = "com.lornevel.omgg.gems.600"

        /**
         * Here `this` is the companion object, so the tag is the companion class's name rather
         * than the dialog class's name.
         */
        private val TAG = this::class.java.toString()

        /**
         * The dialog is added through the caller's childFragmentManager, so it becomes a child of
         * that fragment.
         */
        fun show(fragment: Fragment) {
            StoreGemsOfferDialogFragment().show(fragment.childFragmentManager, TAG)
        }
    }
}
