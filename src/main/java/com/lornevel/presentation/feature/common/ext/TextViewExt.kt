package com.lornevel.presentation.feature.common.ext

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lornevel.presentation.R

/**
 * Width is read at call time, so call this after layout. Before layout the width is 0 and the
 * gradient has no extent.
 */
fun TextView.applyYellowGradient() {
  // Obter as cores de início e fim do gradiente
  val startColor = ContextCompat.getColor(this.context, R.color.yellow_dark)
  val endColor = ContextCompat.getColor(this.context, R.color.yellow_light)

  // Criar o LinearGradient
  val shader = LinearGradient(
    /* x0 = */ 0f,
    /* y0 = */ 0f,
    /* x1 = */ this.width.toFloat(), // Largura da view para o gradiente se estender
    /* y1 = */ 0f,                  // Gradiente na horizontal
    /* colors = */ intArrayOf(startColor, endColor),
    /* positions = */ null,        // Espaçamento automático igual entre as cores
    /* tile = */ Shader.TileMode.REPEAT
  )

  // Aplicar o shader ao Paint do TextView
  this.paint.shader = shader
}

fun TextView.cleanGradient(@ColorRes withColorRes: Int) {
  val cor = ContextCompat.getColor(this.context, withColorRes)
  // While a shader is set it overrides the text color, so it must be removed for setTextColor to
  // take effect.
  paint.shader = null
  setTextColor(cor)
}

fun TextView.stripeText() {
  // Tachar (Strikethrough)
  this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
