/*
 * Holds a chat participant's profile data. Avatar, birth date and country may be absent, while
 * gender, the premium and online flags and the gem call price are non-null.
 */
package com.lornevel.domain.feature.textchat.model

import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.user.model.UserGender
import java.util.Date

data class ChatUser(
    val userDbId: String,
    val name: String,
    val avatar: ImageFile?,
    val birth: Date?,
    val country: String?,
    val gender: UserGender,
    val isPremium: Boolean,
    val isOnline: Boolean,
    val callPriceGems: Int
)
