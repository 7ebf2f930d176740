/*
 * Starts the Google Play in-app review flow on the activity that ActiveActivityProvider reports as
 * active, and returns that provider's error when there is none. A private helper opens the app's
 * Play Store listing, first through a market URI and then through the web URL.
 */
package com.lornevel.infrastructure.feature.system.source

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.lornevel.data.feature.system.source.SystemDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.infrastructure.app.ActiveActivityProvider

class SystemDataSourceImpl(
    private val context: Context,
    private val activityProvider: ActiveActivityProvider
) : SystemDataSource {

    override suspend fun requestGooglePlayReview(): Result<Unit> {
        return when (val activeActivity = activityProvider.getActiveActivity()) {
            is Result.Success -> {
                val activity: Activity = activeActivity.data
                val manager: ReviewManager = ReviewManagerFactory.create(activity)
                val request: Task<ReviewInfo> = manager.requestReviewFlow()
                // The review flow is launched only when the request task succeeds; a failed
                // request is dropped without any report.
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        manager.launchReviewFlow(activity, reviewInfo)
                    }
                }
                // Success is returned as soon as the request is started, before the asynchronous
                // task completes, so it does not mean the review dialog was shown.
                Result.success(Unit)
            }
            is Result.Error -> Result.error(activeActivity.error)
        }
    }

    private fun openGooglePlayRating(): Result<Unit> {
        val uri = Uri.parse("market://details?id=" + "com.lornevel.app")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a plain Context
        // rather than an Activity.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.lornevel.app")
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        return Result.success(Unit)
    }
}
