/*
 * getItemOffsets reserves the divider's intrinsic height under each item and onDraw paints into
 * that gap; both skip the last item and children with no adapter position, so room is reserved
 * only where a divider is drawn.
 */
package com.lornevel.presentation.feature.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.presentation.codebase.util.toPx

/**
 * Draws the drawable below each item but the last, inset by spacing (dp) on both sides.
 */
class ListItemSeparator(
    context: Context,
    spacing: Int,
    @DrawableRes drawableRes: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * The !! throws at construction if the resource yields no drawable.
     */
    private val divider: Drawable = ContextCompat.getDrawable(context, drawableRes)!!

    private val spacingPx = spacing.toPx.toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get a gap and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + spacingPx
        val right = parent.width - parent.paddingRight - spacingPx
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // Starts below the bottom margin, where the reserved offset begins, since decoration
            // insets lie outside the margins.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
