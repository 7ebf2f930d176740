/*
 * Data-layer contract behind UserRepositoryImpl, covering login, the logged-in user's details and
 * likes, profile and preference updates, push tokens and feature flags. One-off operations are
 * suspend functions returning Result. observeLoggedUserDetail and observeBlurActive return Flows
 * for values that change over time.
 */
package com.lornevel.data.feature.user.source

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

internal interface UserDataSource {
    suspend fun isUserLogged(): Result<Unit>

    suspend fun getUserToken(): Result<String>

    suspend fun loginWithGoogle(credentials: GoogleLoginCredentials): Result<UserDetail>

    suspend fun loginWithFacebook(credentials: FacebookLoginCredentials): Result<UserDetail>

    suspend fun loginWithEmail(credentials: EmailCredentials): Result<UserDetail>

    suspend fun logoutUser(): Result<Unit>

    suspend fun getLoggedUserDetail(): Result<UserDetail>

    suspend fun getLoggedUserReceivedLikes(): Result<UserReceivedLikes>

    /**
     * Returns the resulting UserDetail rather than Unit, unlike updateUserDetail;
     * updateProfilePhoto does the same.
     */
    suspend fun updateUserProfile(data: UserProfileUpdate): Result<UserDetail>

    suspend fun updateUserDetail(userDetail: UserDetail): Result<Unit>

    /**
     * Both suspend and returns a Flow, so callers must be in a coroutine to obtain it before they
     * collect it.
     */
    suspend fun observeLoggedUserDetail(): Flow<UserDetail>

    suspend fun deleteUser(): Result<Unit>

    suspend fun updateProfilePhoto(data: ProfilePhotoUpdate): Result<UserDetail>

    /**
     * The parameter is nullable, and UserRepositoryImpl passes null through unchanged, so
     * implementations must accept it.
     */
    suspend fun updatePreferredGender(gender: UserGender?): Result<Unit>

    suspend fun updatePreferredRegion(regionId: Int?): Result<Unit>

    suspend fun updateUserLocation(location: LocationData): Result<Unit>

    suspend fun exchangeGemsForDirectMessages(): Result<Unit>

    suspend fun refreshLoggedUserDetail(): Result<UserDetail>

    suspend fun isEmailLoginAllowed(): Result<Boolean>

    /**
     * Receives the flag that UserRepositoryImpl.updateBlurFunctionality forwards.
     */
    suspend fun setBlurActive(isActive: Boolean): Result<Unit>

    suspend fun observeBlurActive(): Flow<Boolean>

    suspend fun isOnlineUsersEnabled(): Result<Boolean>

    /**
     * Reached through UserRepositoryImpl.updatePushToken; TextChatDataSource declares a method
     * with the same signature.
     */
    suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit>
}
