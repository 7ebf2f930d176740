/*
 * Draws a black layer over the whole view except for a circular hole. onDraw rebuilds a single
 * circle path on each draw. The circle is centred horizontally, its centre sits 13 toPx units
 * below the top, and its radius is 86 toPx units.
 */
package com.lornevel.presentation.feature.videochat.view.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.lornevel.presentation.codebase.util.toPx

class VideoBgView : View {
    private var mPaint = Paint()
    private var mStrokePaint = Paint()
    private val mPath = Path()

    constructor(context: Context?) : super(context) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints()
    }

    private fun initPaints() {
        mPaint = Paint()
        mPaint.color = Color.parseColor("#000000")
        mStrokePaint = Paint()
        mStrokePaint.color = Color.TRANSPARENT
        mStrokePaint.strokeWidth = 0.0f
        mStrokePaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPath.reset()
        val radius = 86.toPx.toFloat()
        mPaint.strokeWidth = 0.0f
        mPath.addCircle(
            (width / 2).toFloat(),
            13.toPx.toFloat(),
            radius,
            Path.Direction.CW
        )
        // Inverse even-odd filling paints everything outside the circle and leaves the inside
        // untouched; on a view 400 pixels wide the hole is centred at x = 200.
        mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            radius,
            mStrokePaint
        )
        canvas.drawPath(mPath, mPaint)
    }
}
