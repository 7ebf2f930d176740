/*
 * Gives tests a UserRepository backed by one in-memory UserDetail: a java.lang.reflect.Proxy
 * routes each call by method name, the reads return the current user, and updateUserDetail
 * replaces it so later reads see the change. loggedUser builds the detail that tests start from.
 */
package com.lornevel.infrastructure

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserPreference
import com.lornevel.domain.feature.user.repository.UserRepository
import kotlinx.coroutines.flow.flowOf
import java.lang.reflect.Proxy

/**
 * The logged user's side of a UserRepository, kept in memory; any other call fails the test.
 */
class FakeUserRepository(var user: UserDetail) {

    /**
     * Any method not named below throws, so a test fails if the code under test reaches further.
     * observeLoggedUserDetail emits the user held when it is called, not later updates.
     */
    val repository = Proxy.newProxyInstance(
        UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getLoggedUserDetail" -> Result.success(user)
            "observeLoggedUserDetail" -> flowOf(user)
            "updateUserDetail" -> Result.success(Unit).also { user = args[0] as UserDetail }
            "updatePushToken" -> Result.success(Unit)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as UserRepository
}

fun loggedUser(uid: String = "me", gems: Int = 0, isPremium: Boolean = false) = UserDetail(
    id = 1, uid = uid, name = "Me", email = null, birth = null, gems = gems, dms = 0, superLikes = 0,
    isPremium = isPremium, gender = UserGender.FEMALE, profilePhoto = null, location = null,
    preference = UserPreference(null, null),
)
