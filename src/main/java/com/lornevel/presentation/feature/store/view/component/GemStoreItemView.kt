/*
 * Shows one gem store offer as a card whose inflated layout is filled either from XML attributes
 * at creation or later from a StoreProductItem. Each constructor inflates the layout before
 * reading attributes, and attributes are read only when an AttributeSet is given. The setters
 * write a child view and then request redraw and relayout, and productId keeps the id of the last
 * bound item for callers to read.
 */
package com.lornevel.presentation.feature.store.view.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.presentation.R

class GemStoreItemView : FrameLayout {

    /**
     * Lazy because property initializers run before the constructor body inflates the layout, so
     * an eager findViewById would find no child yet.
     */
    private val textViewDiscountPercent: TextView by lazy { findViewById(R.id.textViewDiscount) }
    private val textViewGemCount: TextView by lazy { findViewById(R.id.textViewGemsCountValue) }
    private val textViewPrice: TextView by lazy { findViewById(R.id.textViewPrice) }
    private val textViewBestOfferTag: TextView by lazy { findViewById(R.id.textViewBestOfferTag) }
    private val imageViewIcon: ImageView by lazy { findViewById(R.id.imageViewItemIcon) }

    /**
     * Set only by setStoreProductItem, so it stays null for a card configured solely from XML.
     */
    var productId: String? = null
        private set

    constructor(context: Context) : super(context, null) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView()
        attrs?.let { initAttributes(it) }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
        attrs?.let { initAttributes(it) }
    }

    private fun initView() {
        inflate(context, R.layout.layout_gem_store_item, this)
    }

    private fun initAttributes(attrs: AttributeSet) {
        // The typed array must be recycled once read, which the finally block does even if a
        // lookup throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.GemStoreItem, 0, 0).apply {
            try {
                val gemCount = getString(R.styleable.GemStoreItem_gemCount)
                // With 0 or less the discount label is left at its layout default; 15, for
                // example, is formatted through store_item_discount.
                val discountPercent = getInt(R.styleable.GemStoreItem_discountPercent, 0)
                val price = getString(R.styleable.GemStoreItem_price)
                val itemIconRes = getResourceId(R.styleable.GemStoreItem_itemIcon, 0)
                val showBestOfferTag = getBoolean(R.styleable.GemStoreItem_showBestOfferTag, false)

                setGemCount(gemCount)
                if (discountPercent > 0) {
                    setDiscountPercent(
                        context.getString(
                            R.string.store_item_discount,
                            discountPercent
                        )
                    )
                }
                setPrice(price)
                setItemIcon(itemIconRes)
                setShowBestOfferTag(showBestOfferTag)
            } finally {
                recycle()
            }
        }
    }

    private fun setShowBestOfferTag(showBestOfferTag: Boolean) {
        textViewBestOfferTag.visibility = if (showBestOfferTag) VISIBLE else GONE
    }

    private fun setItemIcon(@DrawableRes itemIconRes: Int) {
        imageViewIcon.setImageResource(itemIconRes)
    }

    /**
     * Updates only price, icon and product id, so gem count, discount and best-offer tag keep
     * their XML values.
     */
    fun setStoreProductItem(storeProductItem: StoreProductItem) {
        setPrice(storeProductItem.priceText)
        setItemIcon(storeProductItem.iconRes)
        productId = storeProductItem.id
    }

    private fun setPrice(price: String?) {
        // A null price shows dashes instead of empty text.
        textViewPrice.text = price ?: "---"
        invalidate()
        requestLayout()
    }

    private fun setGemCount(gemCount: String?) {
        textViewGemCount.text = gemCount ?: "---"
        invalidate()
        requestLayout()
    }

    private fun setDiscountPercent(discountPercent: String?) {
        // Blank text uses INVISIBLE rather than GONE, so the label keeps its space in the card.
        if (discountPercent.isNullOrBlank()) {
            textViewDiscountPercent.visibility = INVISIBLE
        } else {
            textViewDiscountPercent.visibility = VISIBLE
            textViewDiscountPercent.text = discountPercent
        }
        invalidate()
        requestLayout()
    }
}
