/*
 * Describes a user as an immutable value: id, name, premium flag, birth date and gender are always
 * present, while the avatar image and the region may be null.
 */
package com.lornevel.domain.feature.websocket.model

import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.user.model.UserGender
import java.util.Date

data class VideoUser(
    val id: Long,
    val name: String,
    val premium: Boolean,
    val birth: Date,
    val gender: UserGender,
    val avatar: ImageFile?,
    val region: Region?
)
