/*
 * Writes the bitmap to the file as PNG, replacing its contents; quality 100 has no effect because
 * PNG is lossless.
 */
package com.lornevel.presentation.codebase.util

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun Bitmap.saveToFile(file: File) {
    try {
        FileOutputStream(file).use { out ->
            this.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
