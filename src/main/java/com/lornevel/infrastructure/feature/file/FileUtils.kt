/*
 * Builds file download URLs and turns image files into bitmaps or Base64 strings with their EXIF
 * orientation applied. The Base64 path downsamples the image by a power of two toward 1000x1000.
 * It then rotates the image by the angle from the EXIF orientation tag, recompresses it as JPEG at
 * quality 50 and encodes the bytes without line breaks. When the EXIF data cannot be read, the
 * rotation falls back to 0 degrees.
 */
package com.lornevel.infrastructure.feature.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.infrastructure.feature.common.constants.OmggEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object FileUtils {

    /**
     * No separator is inserted before api/v1/file/, so the base URL has to end with a slash for
     * the path to be well formed.
     */
    fun generateUrl(fileUuid: FileUUID): String = "${OmggEnvironment.Api.URL}api/v1/file/${fileUuid.uuid}"

    fun convertImageFileToBase64(file: File): String {
        return Base64.encodeToString(
            getStreamByteFromImage(file, true),
            Base64.NO_WRAP
        )
    }

    fun getRotatedBitmapFromFile(file: File): Bitmap {
        val bitmap = BitmapFactory.decodeFile(file.path)
        val rotationAngle = getImageRotation(file)

        return getBitmapRotatedByDegree(bitmap, rotationAngle)
    }

    private fun getBitmapRotatedByDegree(
        bitmap: Bitmap,
        rotationDegree: Int
    ): Bitmap {
        val matrix = Matrix()
        // createBitmap uses the full source rectangle with this matrix, so a 90 or 270 degree turn
        // yields a bitmap with width and height swapped.
        matrix.preRotate(rotationDegree.toFloat())
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    private fun getStreamByteFromImage(imageFile: File, isCompress: Boolean): ByteArray {
        val bitmap = if (isCompress) {
            decodeSampledBitmapFromFile(imageFile, 1000, 1000)
        } else {
            BitmapFactory.decodeFile(imageFile.path)
        }
        val stream = ByteArrayOutputStream()
        var imageRotation = getImageRotation(imageFile)

        // Skips the extra full-size bitmap copy when no rotation is needed.
        val imageRotatedBitmap = if (imageRotation != 0) {
            getBitmapRotatedByDegree(bitmap, imageRotation)
        } else {
            bitmap
        }
        imageRotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        return stream.toByteArray()
    }

    private fun getImageRotation(imageFile: File): Int {
        var exif: ExifInterface? = null
        var exifRotation = 0
        try {
            exif = ExifInterface(imageFile.path)
            exifRotation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // If the constructor threw, exif stays null and 0 is returned. Mirrored or transposed
        // orientation values also map to 0 in exifToDegrees.
        return if (exif != null) exifToDegrees(exifRotation) else 0
    }

    private fun exifToDegrees(rotation: Int): Int {
        return when (rotation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }


    private fun decodeSampledBitmapFromFile(
        photoFile: File,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {

        var options = BitmapFactory.Options()
        // This first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(photoFile.path, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(photoFile.path, options)
    }

    // Largest power of two that keeps both halved dimensions at or above the requested size
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // Example for a 4000x3000 image toward 1000x1000: the halves are 2000x1500. With a sample
        // size of 1, both 2000 and 1500 are at least 1000, so it doubles to 2. At 2, 1500/2 is
        // 750, which is below 1000, so the loop stops at 2 and the decode is 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize = inSampleSize * 2
            }
        }
        return inSampleSize
    }
}
