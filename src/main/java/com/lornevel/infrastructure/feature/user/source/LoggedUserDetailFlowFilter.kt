/*
 * Drops null emissions, but the element type stays nullable; mapLoggedUserDetail then narrows it
 * to non-null.
 */
package com.lornevel.infrastructure.feature.user.source

import com.lornevel.domain.feature.user.model.UserDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

internal fun Flow<UserDetail?>.filterLoggedUserDetail(): Flow<UserDetail?> {
  return filter { it != null }
}
