package com.lornevel.domain.feature.user.model

/**
 * The country of the user: its code and its name.
 */
data class UserLocation(val id: String, val name: String)
