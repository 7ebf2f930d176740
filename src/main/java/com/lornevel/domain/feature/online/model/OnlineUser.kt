/*
 * Immutable record of an online user: profile fields, received gift and like counters, a rank and
 * a call price in gems; only gender and region are nullable.
 */
package com.lornevel.domain.feature.online.model

import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.user.model.UserGender
import java.util.Date

data class OnlineUser(
    val id: Long,
    val name: String,
    val isPremium: Boolean,
    val birth: Date,
    val gender: UserGender?,
    val avatar: ImageFile,
    val region: Region?,
    val receivedGifts: Int,
    val receivedLikes: Int,
    val receivedSuperLikes: Int,
    val rank: Int,
    val callPriceGems: Int
)
