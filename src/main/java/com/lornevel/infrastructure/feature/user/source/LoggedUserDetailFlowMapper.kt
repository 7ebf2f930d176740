/*
 * Asserts each emission is non-null with !!, which throws on null, so apply filterLoggedUserDetail
 * first.
 */
package com.lornevel.infrastructure.feature.user.source

import com.lornevel.domain.feature.user.model.UserDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<UserDetail?>.mapLoggedUserDetail(): Flow<UserDetail> {
  return map { it!! }
}
