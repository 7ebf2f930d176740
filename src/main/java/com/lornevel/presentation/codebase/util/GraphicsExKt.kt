/*
 * Converts a dp value to pixels with the system display density, e.g. 16 at density 2.0 gives 32f.
 */
@file:JvmName("GraphicsExKt")

package com.lornevel.presentation.codebase.util

import android.content.res.Resources
import android.util.TypedValue

val Number.toPx
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
