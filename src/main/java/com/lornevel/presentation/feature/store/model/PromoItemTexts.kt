/*
 * Holds three Android string resource IDs for a promotion item's title, subtitle and description.
 */
package com.lornevel.presentation.feature.store.model

import androidx.annotation.StringRes

data class PromoItemTexts(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    @StringRes val descriptionRes: Int,
)
