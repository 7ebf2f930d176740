/*
 * Copies what a content Uri points to into a local file, creates a uniquely named JPEG in the
 * app's external pictures directory, and exposes a file as a content Uri through the app's
 * FileProvider.
 */
package com.lornevel.presentation.feature.common.ext

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun File.saveUriToFile(context: Context, uri: Uri): Boolean {
  return try {

    // openInputStream can return null, which skips the block and returns false; otherwise the
    // inner return true leaves the function after both streams are closed.
    context.contentResolver.openInputStream(uri)?.use { inputStream ->
      FileOutputStream(this).use { fos ->
        val buffer = ByteArray(4 * 1024)
        var read: Int
        while (inputStream.read(buffer).also { read = it } != -1) {
          fos.write(buffer, 0, read)
        }
        fos.flush()
      }
      return true
    }
    false
  } catch (e: Exception) {
    // Any exception is reported to Crashlytics and logged, and false is returned.
    FirebaseCrashlytics.getInstance().recordException(e)
    e.printStackTrace()
    false
  }
}

fun createImageFile(context: Context): File? {
  return try {
    val storageDir: File = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    // createTempFile adds random digits after the prefix, so two calls in the same millisecond
    // still get distinct files.
    val imageFile = File.createTempFile("photo_" + System.currentTimeMillis(), ".jpg", storageDir)
    imageFile
  } catch (e: IOException) {
    null
  }
}

fun File.getImageUri(context: Context): Uri {
  // The authority is the package name plus ".fileprovider" and must match a declared provider, or
  // getUriForFile throws IllegalArgumentException.
  return FileProvider.getUriForFile(
    context,
    context.packageName + ".fileprovider",
    this
  )
}
