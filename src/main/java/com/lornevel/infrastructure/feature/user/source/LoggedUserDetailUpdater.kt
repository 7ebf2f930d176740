/*
 * Maps a user-detail DTO to the domain model and assigns it to loggedUserDetailFlow's value,
 * replacing the previous detail.
 */
package com.lornevel.infrastructure.feature.user.source

import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper
import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto

internal fun UserDataSourceImpl.applyLoggedUserDetail(dto: UserDetailDto) {
  loggedUserDetailFlow.value = UserDataMapper.mapUserDetailDtoToDo(dto)
}
