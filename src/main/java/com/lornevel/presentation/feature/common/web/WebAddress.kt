/*
 * Opens fixed legal documents (EULA, privacy policy and terms of service) in an external viewer.
 * Each public method passes its own constant URL to one shared helper that builds a view intent.
 */
package com.lornevel.presentation.feature.common.web

import android.content.Context
import android.content.Intent
import android.net.Uri

object WebAddress {

    private const val PRIVACY_POLICY =
        "https://www.chatapp.example/pdf/privacy-policy.pdf"

    private const val TERMS_OF_SERVICE =
        "https://www.chatapp.example/pdf/terms-of-service.pdf"

    private const val EULA =
        "https://www.chatapp.example/pdf/EULA.pdf"

    fun openEula(context: Context) {
        openWebUrl(context, EULA)
    }

    fun openPrivacyPolicy(context: Context) {
        openWebUrl(context, PRIVACY_POLICY)
    }

    fun openTermsOfService(context: Context) {
        openWebUrl(context, TERMS_OF_SERVICE)
    }

    private fun openWebUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A null result means no installed app can handle the intent, so nothing happens instead
        // of startActivity throwing ActivityNotFoundException.
        if (context.packageManager.resolveActivity(intent, 0) != null) {
            context.startActivity(intent)
        }
    }
}
