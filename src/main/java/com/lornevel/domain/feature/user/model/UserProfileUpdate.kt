/*
 * Profile edit where name, birth and gender are all required, unlike UserDetail.
 */
package com.lornevel.domain.feature.user.model

import java.util.Date

data class UserProfileUpdate(
    val name: String,
    val birth: Date,
    val gender: UserGender
)
