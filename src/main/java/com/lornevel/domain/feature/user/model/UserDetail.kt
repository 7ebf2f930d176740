/*
 * Holds a user's full record: id, uid, gem, dm and superLike counts and the premium flag are
 * always set, as is preference. Name, email, birth, gender, photo and location may be null.
 */
package com.lornevel.domain.feature.user.model

import com.lornevel.domain.feature.file.model.ImageFile
import java.util.Date

data class UserDetail(
    val id: Long,
    val uid: String,
    val name: String?,
    val email: String?,
    val birth: Date?,
    val gems: Int,
    val dms: Int,
    val superLikes: Int,
    val isPremium: Boolean,
    val gender: UserGender?,
    val profilePhoto: ImageFile?,
    val location: UserLocation?,
    val preference: UserPreference
)
