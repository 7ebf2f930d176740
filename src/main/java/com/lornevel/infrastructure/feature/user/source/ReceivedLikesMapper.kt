/*
 * Converts a received-likes DTO into the domain UserReceivedLikes model by delegating the whole
 * conversion to UserDataMapper, adding no handling of its own.
 */
package com.lornevel.infrastructure.feature.user.source

import com.lornevel.domain.feature.user.model.UserReceivedLikes
import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper
import com.lornevel.infrastructure.feature.user.model.userdetail.UserReceivedLikesDto

internal fun mapReceivedLikes(dto: UserReceivedLikesDto): UserReceivedLikes {
  return UserDataMapper.mapUserReceivedLikesDtoToDo(dto)
}
