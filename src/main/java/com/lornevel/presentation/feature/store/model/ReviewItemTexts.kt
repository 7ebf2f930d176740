/*
 * Holds two Android string resource IDs for a review item's title and description.
 */
package com.lornevel.presentation.feature.store.model

import androidx.annotation.StringRes

data class ReviewItemTexts(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
)
