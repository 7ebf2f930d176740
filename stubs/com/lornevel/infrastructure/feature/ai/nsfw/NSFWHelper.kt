// Stand-in for the on-device NSFW image classifier, whose model is not served anywhere. It runs no
// model: every image gets the same score, 0 (safe) unless a test or run sets another.
package com.lornevel.infrastructure.feature.ai.nsfw

import android.content.Context
import android.graphics.Bitmap

data class NSFWScore(val nsfwScore: Float, val sfwScore: Float)

object NSFWHelper {
    /** Stand-in only: the NSFW score, 0..1, that every image gets. */
    @Volatile
    var standInScore = 0f

    fun initHelper(context: Context) = Unit

    fun getNSFWScore(bitmap: Bitmap): NSFWScore = standInScore.let { NSFWScore(nsfwScore = it, sfwScore = 1f - it) }
}
