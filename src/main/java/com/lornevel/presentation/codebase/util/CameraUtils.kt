package com.lornevel.presentation.codebase.util

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.lornevel.presentation.feature.common.ext.getImageUri
import java.io.File

object CameraUtils {
    /**
     * A camera intent that writes the photo into fileUri (shared through the app's FileProvider)
     * and asks camera apps, through the extras they read, to open the front camera.
     */
    fun getFrontCameraCaptureIntent(fileUri: File, context: Context): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, fileUri.getImageUri(context))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra("android.intent.extras.CAMERA_FACING", 1)
            putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        }
}
