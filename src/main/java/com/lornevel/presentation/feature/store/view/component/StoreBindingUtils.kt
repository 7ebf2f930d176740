/*
 * Fills the gems store layout from a list of store products and sends its purchase clicks to a
 * callback supplied by the caller. bindProducts puts each product into one of six fixed slots by
 * exact id. bindPromotionItem fills or hides the top offer and stores the offer id as a view tag.
 * onPurchaseProduct turns clicks on the offer button and on the six slots into an id passed to the
 * callback. The listeners read the id only when clicked, so they can be set before or after
 * binding.
 */
package com.lornevel.presentation.feature.store.view.component

import android.text.SpannableStringBuilder
import androidx.core.text.bold
import androidx.core.view.isVisible
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.presentation.R
import com.lornevel.presentation.databinding.LayoutGemsStoreProductsBinding
import com.lornevel.presentation.feature.common.ext.stripeText
import com.lornevel.presentation.feature.store.util.priceBeforeDiscount

/**
 * Each slot is matched by an exact id. When the list has no such id, the slot is left as it was,
 * and when ids repeat, only the first match is used.
 */
fun LayoutGemsStoreProductsBinding.bindProducts(productItems: List<StoreProductItem>) {
    productItems.firstOrNull { it.id == "com.lornevel.omgg.gems.300" }?.let { item ->
        gemsStoreItemProduct1.setStoreProductItem(item)
    }
    productItems.firstOrNull { it.id == "com.lornevel.omgg.gems.550" }?.let { item ->
        gemsStoreItemProduct2.setStoreProductItem(item)
    }
    productItems.firstOrNull { it.id == "com.lornevel.omgg.gems.800" }?.let { item ->
        gemsStoreItemProduct3.setStoreProductItem(item)
    }
    productItems.firstOrNull { it.id == "com.lornevel.omgg.gems.1200" }?.let { item ->
        gemsStoreItemProduct4.setStoreProductItem(item)
    }
    productItems.firstOrNull { it.id == "com.lornevel.omgg.gems.2500" }?.let { item ->
        gemsStoreItemProduct5.setStoreProductItem(item)
    }
    productItems.firstOrNull { it.id == "com.lornevel.omgg.gems.5000" }?.let { item ->
        gemsStoreItemProduct6.setStoreProductItem(item)
    }
}

fun LayoutGemsStoreProductsBinding.bindPromotionItem(promotionItem: StoreProductItem?) {
    // A null offer only hides the container; its texts and the button tag keep whatever the last
    // non-null offer set.
    containerTopOffer.isVisible = promotionItem != null

    if (promotionItem != null) {
        textViewGemDiscountTag.text = root.context.getString(
            R.string.store_gems_discount_text,
            promotionItem.discountPercent
        )

        textViewGemsCountValue.text = promotionItem.title

        textViewDiscount.text = promotionItem.priceBeforeDiscount()
        textViewDiscount.stripeText()

        // Only the price part is bold; the resource text and the separating space stay plain.
        val priceText = SpannableStringBuilder()
            .append(root.context.getString(R.string.store_button_title_buy_for_price))
            .append(" ")
            .bold {
                append(promotionItem.priceText)
            }
        buttonPurchaseGemsTopOffer.text = priceText

        imageViewTopGems.setImageResource(promotionItem.iconRes)
        // The top offer click listener in onPurchaseProduct reads this tag to know which product
        // to buy.
        buttonPurchaseGemsTopOffer.setTag(R.id.store_item_id, promotionItem.id)
    }
}

fun LayoutGemsStoreProductsBinding.onPurchaseProduct(purchaseProduct: (id: String) -> Unit) {
    buttonPurchaseGemsTopOffer.setOnClickListener { view ->
        val id = view.getTag(R.id.store_item_id)?.toString()
        if (id != null) {
            purchaseProduct(id)
        }
    }
    gemsStoreItemProduct1.setOnClickListener {
        // The cast assumes every slot is a GemStoreItemView and throws otherwise; a null productId
        // skips the callback.
        val productId = (it as GemStoreItemView).productId
        if (productId != null) {
            purchaseProduct(productId)
        }
    }
    gemsStoreItemProduct2.setOnClickListener {
        val productId = (it as GemStoreItemView).productId
        if (productId != null) {
            purchaseProduct(productId)
        }
    }
    gemsStoreItemProduct3.setOnClickListener {
        val productId = (it as GemStoreItemView).productId
        if (productId != null) {
            purchaseProduct(productId)
        }
    }
    gemsStoreItemProduct4.setOnClickListener {
        val productId = (it as GemStoreItemView).productId
        if (productId != null) {
            purchaseProduct(productId)
        }
    }
    gemsStoreItemProduct5.setOnClickListener {
        val productId = (it as GemStoreItemView).productId
        if (productId != null) {
            purchaseProduct(productId)
        }
    }
    gemsStoreItemProduct6.setOnClickListener {
        val productId = (it as GemStoreItemView).productId
        if (productId != null) {
            purchaseProduct(productId)
        }
    }
}
