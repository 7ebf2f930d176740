/*
 * Calls the user service's gems-for-direct-messages exchange and suspends until the Retrofit call
 * finishes, returning the raw Response unchecked.
 */
package com.lornevel.infrastructure.feature.user.source

import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto
import retrofit2.Response
import retrofit2.awaitResponse

internal suspend fun UserDataSourceImpl.exchangeGemsForDirectMessagesRequest(): Response<UserDetailDto> {
  return userService
    .exchangeGemsForDirectMessages()
    .awaitResponse()
}
