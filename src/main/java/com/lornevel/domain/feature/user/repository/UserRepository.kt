/*
 * Declares the contract that the user use cases call for session checks, the three login routes,
 * account removal, profile and photo updates, reading the logged user's details and likes,
 * location and push token updates, preferences, feature switches, blur state and the gem exchange.
 * Every function is suspend, and all but the two observe functions wrap their outcome in Result.
 * Those two return a Flow directly, so a caller gets a stream with no Result around it.
 */
package com.lornevel.domain.feature.user.repository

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
import kotlinx.coroutines.flow.Flow

/**
 * Only the contract is shown here, so how each call reaches storage or the network, and what a
 * failed Result holds, rests with the class that implements it.
 */
interface UserRepository {

    /**
     * The logged state is reported only through success or failure of the Result, since the
     * success value is Unit rather than a Boolean.
     */
    suspend fun isUserLogged(): Result<Unit>
    suspend fun getUserToken(): Result<String>

    /**
     * Each login route takes its own credential type, yet all three resolve to the same UserDetail
     * on success.
     */
    suspend fun loginWithFacebook(credentials: FacebookLoginCredentials): Result<UserDetail>
    suspend fun loginWithGoogle(credentials: GoogleLoginCredentials): Result<UserDetail>
    suspend fun loginWithEmail(credentials: EmailCredentials): Result<UserDetail>

    suspend fun deleteUser(): Result<Unit>
    suspend fun logoutUser(): Result<Unit>

    suspend fun updateUserPhoto(data: ProfilePhotoUpdate): Result<UserDetail>
    suspend fun updateUserProfile(data: UserProfileUpdate): Result<UserDetail>

    /**
     * The details can be had three ways: observeLoggedUserDetail gives a stream,
     * getLoggedUserDetail and refreshLoggedUserDetail each give one value.
     */
    suspend fun observeLoggedUserDetail(): Flow<UserDetail>
    suspend fun getLoggedUserDetail(): Result<UserDetail>
    suspend fun getLoggedUserReceivedLikes(): Result<UserReceivedLikes>
    suspend fun refreshLoggedUserDetail(): Result<UserDetail>
    suspend fun updateUserDetail(userDetail: UserDetail): Result<Unit>

    suspend fun updateUserLocation(location: LocationData): Result<Unit>
    suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit>

    /**
     * Both preference setters accept null as an argument.
     */
    suspend fun updatePreferredGender(gender: UserGender?): Result<Unit>
    suspend fun updatePreferredRegion(regionId: Int?): Result<Unit>

    suspend fun isEmailLoginAllowed(): Result<Boolean>
    suspend fun isOnlineUsersEnabled(): Result<Boolean>

    /**
     * Blur state is read as a Flow but written through updateBlurFunctionality, which returns only
     * a Result.
     */
    suspend fun observeBlurActive(): Flow<Boolean>
    suspend fun updateBlurFunctionality(active: Boolean): Result<Unit>

    suspend fun exchangeGemsForDirectMessages(): Result<Unit>

}
