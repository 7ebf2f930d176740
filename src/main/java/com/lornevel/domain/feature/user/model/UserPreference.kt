/*
 * Pairs an optional Region with an optional UserGender, as held in UserDetail.preference.
 */
package com.lornevel.domain.feature.user.model

import com.lornevel.domain.feature.region.model.Region

data class UserPreference(
    val region: Region?,
    val gender: UserGender?
)
