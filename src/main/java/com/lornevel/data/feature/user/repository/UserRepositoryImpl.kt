/*
 * Implements the domain UserRepository as a pass-through over UserDataSource. Each override
 * forwards its arguments to one source method and returns that method's Result or Flow unchanged,
 * with no caching, mapping or error handling, so callers see exactly the source's successes and
 * failures. Most overrides share the source method's name; the few that map to a differently named
 * method are noted where they appear. No state is held besides the injected source, so call order
 * is whatever the source itself allows.
 */
package com.lornevel.data.feature.user.repository

import com.lornevel.data.feature.user.source.UserDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.location.model.LocationData
import com.lornevel.domain.feature.user.model.EmailCredentials
import com.lornevel.domain.feature.user.model.FacebookLoginCredentials
import com.lornevel.domain.feature.user.model.GoogleLoginCredentials
import com.lornevel.domain.feature.user.model.ProfilePhotoUpdate
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserProfileUpdate
import com.lornevel.domain.feature.user.model.UserReceivedLikes
import com.lornevel.domain.feature.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow

internal class UserRepositoryImpl(
    private val userDataSource: UserDataSource,
) : UserRepository {

    override suspend fun loginWithGoogle(
        credentials: GoogleLoginCredentials,
    ): Result<UserDetail> = userDataSource.loginWithGoogle(credentials)

    override suspend fun loginWithFacebook(
        credentials: FacebookLoginCredentials,
    ): Result<UserDetail> = userDataSource.loginWithFacebook(credentials)

    override suspend fun loginWithEmail(
        credentials: EmailCredentials,
    ): Result<UserDetail> = userDataSource.loginWithEmail(credentials)

    override suspend fun isEmailLoginAllowed(): Result<Boolean> = userDataSource.isEmailLoginAllowed()

    /**
     * The success type is Unit, so the answer is carried by the Result itself rather than by a
     * Boolean value.
     */
    override suspend fun isUserLogged(): Result<Unit> = userDataSource.isUserLogged()

    override suspend fun logoutUser(): Result<Unit> = userDataSource.logoutUser()

    override suspend fun getUserToken(): Result<String> = userDataSource.getUserToken()

    override suspend fun getLoggedUserDetail(): Result<UserDetail> =
        userDataSource.getLoggedUserDetail()

    override suspend fun getLoggedUserReceivedLikes(): Result<UserReceivedLikes> =
        userDataSource.getLoggedUserReceivedLikes()

    override suspend fun updateUserProfile(data: UserProfileUpdate): Result<UserDetail> =
        userDataSource.updateUserProfile(data)

    override suspend fun updateUserDetail(userDetail: UserDetail): Result<Unit> =
        userDataSource.updateUserDetail(userDetail)

    /**
     * Forwards to updateProfilePhoto, the source's name for this action; the updated UserDetail
     * comes back from the source.
     */
    override suspend fun updateUserPhoto(data: ProfilePhotoUpdate): Result<UserDetail> =
        userDataSource.updateProfilePhoto(data)

    /**
     * Returns the source's Flow as is; nothing is collected here, so collection and its lifetime
     * belong to the caller.
     */
    override suspend fun observeLoggedUserDetail(): Flow<UserDetail> =
        userDataSource.observeLoggedUserDetail()

    override suspend fun deleteUser(): Result<Unit> =
        userDataSource.deleteUser()

    /**
     * A null gender, like a null regionId below, is forwarded unchanged, so what null means is
     * decided by the source.
     */
    override suspend fun updatePreferredGender(gender: UserGender?): Result<Unit> =
        userDataSource.updatePreferredGender(gender)

    override suspend fun updatePreferredRegion(regionId: Int?): Result<Unit> =
        userDataSource.updatePreferredRegion(regionId)

    override suspend fun updateUserLocation(location: LocationData): Result<Unit> =
        userDataSource.updateUserLocation(location)

    override suspend fun exchangeGemsForDirectMessages(): Result<Unit> =
        userDataSource.exchangeGemsForDirectMessages()

    override suspend fun refreshLoggedUserDetail(): Result<UserDetail> =
        userDataSource.refreshLoggedUserDetail()

    /**
     * Forwards to setBlurActive with the flag as is; observeBlurActive below reads through the
     * same source.
     */
    override suspend fun updateBlurFunctionality(active: Boolean): Result<Unit> =
        userDataSource.setBlurActive(active)

    override suspend fun observeBlurActive(): Flow<Boolean> =
        userDataSource.observeBlurActive()

    override suspend fun isOnlineUsersEnabled(): Result<Boolean> =
        userDataSource.isOnlineUsersEnabled()

    override suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit> =
        userDataSource.updatePushToken(pushToken)
}
