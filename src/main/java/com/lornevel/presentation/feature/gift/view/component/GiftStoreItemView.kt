/*
 * A FrameLayout that inflates the gift item layout into itself and shows one Gift's preview image,
 * name and gem price. Every constructor inflates at once, so the lazily found child views exist
 * before setGiftData runs. The last gift bound stays readable through gift, so a click handler can
 * tell which gift was picked.
 */
package com.lornevel.presentation.feature.gift.view.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.common.ext.loadImage

class GiftStoreItemView: FrameLayout {
    var gift: Gift? = null
        private set

    private val textViewGiftName by lazy { findViewById<TextView>(R.id.textViewGiftName) }
    private val textViewGiftPrice by lazy { findViewById<TextView>(R.id.textViewGiftPrice) }
    private val imageViewGiftIcon by lazy { findViewById<ImageView>(R.id.imageViewGiftIcon) }

    constructor(context: Context) : super(context, null) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.layout_gift_item, this)
    }

    /**
     * The gift is stored before the views are filled, so the getter returns it from here on;
     * invalidate and requestLayout then redraw and re-measure with the new content.
     */
    fun setGiftData(gift: Gift) {
        this.gift = gift
        imageViewGiftIcon.loadImage(gift.preview)
        textViewGiftName.text = gift.name
        textViewGiftPrice.text = gift.gemsPrice.toString()
        invalidate()
        requestLayout()
    }
}
