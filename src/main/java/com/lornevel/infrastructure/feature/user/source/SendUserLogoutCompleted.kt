package com.lornevel.infrastructure.feature.user.source

/**
 * The Unit argument is ignored.
 */
internal fun UserDataSourceImpl.sendUserLogoutCompleted(unit: Unit) {
  // Nothing to do once the logout request succeeds.
}
