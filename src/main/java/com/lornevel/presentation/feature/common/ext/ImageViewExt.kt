/*
 * Loads images into views with Glide: circular crops with optional blur, plain loads, and GIFs
 * that play once. Both ImageFile overloads of loadCircleImage pass fileUrl to the Any? overload,
 * which builds the transformation chain. playGif clears the view first and then adjusts the GIF in
 * a request listener once it is decoded.
 */
package com.lornevel.presentation.feature.common.ext

import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.Target
import com.lornevel.domain.feature.file.model.ImageFile
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropCircleTransformation

fun ImageView.loadCircleImage(imageFile: ImageFile, isBlurred : Boolean = false) {
    loadCircleImage(imageFile.fileUrl, isBlurred)
}

/**
 * ImageButton extends ImageView, so this goes through the same Any? overload as the ImageView
 * version.
 */
fun ImageButton.loadCircleImage(imageFile: ImageFile, isBlurred : Boolean = false) {
    loadCircleImage(imageFile.fileUrl, isBlurred)
}

fun ImageView.loadCircleImage(imageUrl: Any?, isBlurred : Boolean = false) {

    // MultiTransformation runs its transformations in the given order, so a blurred image is
    // blurred with radius 25 first and cropped to a circle afterwards.
    val multiTransformation = if (isBlurred) {
        MultiTransformation(BlurTransformation(25), CropCircleTransformation())
    }else{
        MultiTransformation(CropCircleTransformation())
    }
    Glide.with(context)
        .load(imageUrl)
        .apply(bitmapTransform(multiTransformation))
        .into(this)
}

fun ImageView.loadImage(imageFile: ImageFile) {
    Glide.with(context).load(imageFile.fileUrl).into(this)
}

fun ImageView.playGif(imageFile: ImageFile) {
    // Clearing the drawable removes the previous image while the GIF is still loading.
    setImageDrawable(null)
    Glide
        .with(context)
        .asGif()
        .load(imageFile.fileUrl)
        .listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false leaves failure handling to Glide, such as showing an error
                // drawable.
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable?,
                model: Any?,
                target: Target<GifDrawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                // A loop count of 1 makes the GIF play once and stop. Returning false still lets
                // Glide put the resource into the view.
                resource?.setLoopCount(1)
                return false
            }
        })
        .into(this)
}
