/*
 * A FrameLayout that renders a VIP plan card. Every constructor inflates the card layout into the
 * view itself. The two constructors that take an AttributeSet then read the VipStoreItem
 * attributes and pass them through the setters. Child views are looked up lazily, so each lookup
 * happens after inflation. Only price and description can be changed from outside; months count
 * and the popular tag come from XML.
 */
package com.lornevel.presentation.feature.store.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.lornevel.presentation.R

class VipStoreItemView : FrameLayout {

    /**
     * lazy defers findViewById to first access, and every first access happens after initView has
     * inflated the layout.
     */
    private val textViewDiscountPercent by lazy {
        findViewById<TextView>(R.id.textViewDiscount)
    }

    private val textViewMonthsCount by lazy {
        findViewById<TextView>(R.id.textViewMonthsCountValue)
    }

    private val textViewMonthsText by lazy {
        findViewById<TextView>(R.id.textViewMonthsText)
    }

    private val textViewPrice by lazy {
        findViewById<TextView>(R.id.textViewPrice)
    }

    private val textViewMostPopularTag by lazy {
        findViewById<TextView>(R.id.textViewMostPopular)
    }

    private val imageViewIcon by lazy {
        findViewById<ImageView>(R.id.imageViewItemIcon)
    }

    // This constructor inflates the item layout without reading attributes.
    constructor(context: Context) : super(context, null) {
        initView()
    }

    /**
     * Passing 0 as defStyleAttr means no theme default style is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView()
        attrs?.let {
            initAttributes(attrs)
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
        attrs?.let {
            initAttributes(attrs)
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_vip_store_item, this)
    }

    private fun initAttributes(attrs: AttributeSet) {
        // Both default-style arguments are 0, so only attributes set in XML or in an explicit
        // style are read. The defStyleAttr passed to the three-argument constructor is ignored
        // here.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.VipStoreItem, 0, 0)
        try {
            val monthsCount = ta.getInteger(R.styleable.VipStoreItem_monthsCount, 0)

            val description = ta.getString(R.styleable.VipStoreItem_description)
            // A missing price attribute falls back to "0". A missing description stays null, and
            // setDescription hides the label for null.
            val price = ta.getString(R.styleable.VipStoreItem_pricePerMonth) ?: "0"
            val showMostPopularTag = ta.getBoolean(R.styleable.VipStoreItem_showMostPopularTag, false)

            setMonthsCount(monthsCount)
            setDescription(description)
            setPrice(price)
            setShowMostPopularTag(showMostPopularTag)
        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            ta.recycle()
        }
    }

    private fun setShowMostPopularTag(showMostPopularTag: Boolean) {
        textViewMostPopularTag.isVisible = showMostPopularTag
    }

    fun setPrice(price: String) {
        // The raw price is inserted as a format argument into the store_vip_price string.
        textViewPrice.text = context.getString(R.string.store_vip_price, price)

        // Changing the text can change the view's size, so it requests both a redraw and a new
        // layout pass.
        invalidate()
        requestLayout()
    }

    private fun setMonthsCount(gemCount: Int) {
        textViewMonthsCount.text = gemCount.toString()

        // Only a count of exactly 1 takes the singular label. For example, 0 or 12 both use
        // store_months_text.
        if (gemCount == 1) {
            textViewMonthsText.text = context.getString(R.string.store_month_text)
        } else {
            textViewMonthsText.text = context.getString(R.string.store_months_text)
        }

        invalidate()
        requestLayout()
    }

    fun setDescription(description: String?) {
        if (description == null) {
            // INVISIBLE keeps the label's space reserved, so the card layout does not shift when
            // there is no description.
            textViewDiscountPercent.visibility = View.INVISIBLE
        } else {
            textViewDiscountPercent.visibility = View.VISIBLE
            textViewDiscountPercent.text = description
        }

        invalidate()
        requestLayout()
    }

}
