/*
 * Stateless checks over the fields of a UserDetail.
 */
package com.lornevel.domain.feature.user.utils

import com.lornevel.domain.feature.user.model.UserDetail

object UserUtils {

	fun isUserDetailComplete(userDetail: UserDetail): Boolean {
		// Complete means birth and gender are set and the name is not null, empty or
		// whitespace-only.
		return userDetail.birth != null
			&&	userDetail.gender != null
			&& !userDetail.name.isNullOrBlank()
	}

	fun hasUserProfilePhoto(userDetail: UserDetail): Boolean {
		return userDetail.profilePhoto != null
	}

}
