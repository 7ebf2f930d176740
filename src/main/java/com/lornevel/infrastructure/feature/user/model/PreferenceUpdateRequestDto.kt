/*
 * Request body for a preference update, with region as an Int; either field may be null.
 */
package com.lornevel.infrastructure.feature.user.model

data class PreferenceUpdateRequestDto(
    val region: Int?,
    val gender: String?,
)
