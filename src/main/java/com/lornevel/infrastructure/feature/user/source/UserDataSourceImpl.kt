/*
 * Handles the signed-in user across Firebase Auth, the app's REST user service, Firebase Realtime
 * Database and Remote Config. Each login first signs into Firebase, then takes a freshly refreshed
 * ID token and registers it with the backend, whose reply becomes the cached user. That cache,
 * loggedUserDetailFlow, is state shared by most methods: the register, fetch, profile, photo,
 * location, preference and gem calls each write the mapped server reply into it, and
 * getLoggedUserDetail reads it before going to the network. The blur flag is kept in local storage
 * and copied into its own StateFlow when it is read.
 */
package com.lornevel.infrastructure.feature.user.source

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lornevel.data.feature.user.source.UserDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.result.onFinished
import com.lornevel.domain.feature.ai.model.FaceProbability
import com.lornevel.domain.feature.ai.model.NsfwProbability
import com.lornevel.domain.feature.ai.usecase.AnalyseImageNsfwUseCase
import com.lornevel.domain.feature.ai.usecase.FaceDetectionUseCase
import com.lornevel.domain.feature.common.error.PhotoUploadErrorCode
import com.lornevel.domain.feature.common.error.StoreErrorCode
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.location.model.LocationData
import com.lornevel.domain.feature.user.error.AuthErrorCode
import com.lornevel.domain.feature.user.model.EmailCredentials
import com.lornevel.domain.feature.user.model.FacebookLoginCredentials
import com.lornevel.domain.feature.user.model.GoogleLoginCredentials
import com.lornevel.domain.feature.user.model.ProfilePhotoUpdate
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserProfileUpdate
import com.lornevel.domain.feature.user.model.UserReceivedLikes
import com.lornevel.infrastructure.app.utils.AppUtils
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper
import com.lornevel.infrastructure.feature.user.model.ConfigDto
import com.lornevel.infrastructure.feature.user.model.PreferenceUpdateRequestDto
import com.lornevel.infrastructure.feature.user.model.RefreshPushTokenRequestDto
import com.lornevel.infrastructure.feature.user.model.UserLoginRequestDto
import com.lornevel.infrastructure.feature.user.service.UserServiceApi
import com.lornevel.infrastructure.feature.user.storage.UserPreferencesStorage
import cz.quatano.logger.logError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.awaitResponse

/**
 * Backend calls go through callResult, whose successMapper lambdas both build the returned value
 * and update the cached state, so a failed request leaves the cache as it was.
 */
internal class UserDataSourceImpl(
    internal val userService: UserServiceApi,
    private val analyseImageNsfw: AnalyseImageNsfwUseCase,
    private val userPreferencesStorage: UserPreferencesStorage,
    private val faceDetection: FaceDetectionUseCase,
    private val remoteConfig: FirebaseRemoteConfig
) : UserDataSource, KoinComponent {

    /**
     * Resolved lazily through Koin on first access; only deleteUser touches it.
     */
    private val googleSignInClient: GoogleSignInClient by inject()
    private val auth: FirebaseAuth = Firebase.auth
    /**
     * Lazy, so the database is first touched only when isOnlineUsersEnabled runs.
     */
    private val databaseReference: DatabaseReference by lazy { Firebase.database.reference }

    /**
     * Null until a fetch, login or local update stores a user; internal so other classes in the
     * module can read or set it.
     */
    internal val loggedUserDetailFlow: MutableStateFlow<UserDetail?> = MutableStateFlow(null)
    /**
     * Starts false and holds the stored value only after observeBlurActive has run at least once.
     */
    private val blurActiveFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Two try blocks keep the steps apart: the first covers Firebase sign-in alone, the second
     * covers the token refresh and backend registration. Exceptions in either become LOGIN_FAILED,
     * while a token Result.Error passes on its own error.
     */
    override suspend fun loginWithGoogle(credentials: GoogleLoginCredentials): Result<UserDetail> {
        // Only the Google ID token is passed; the access token argument is null.
        val accessToken = GoogleAuthProvider.getCredential(credentials.token, null)
        try {
            auth.signInWithCredential(accessToken).await()
        } catch (e: Exception) {
            logError("Google login failed", e)
            return Result.error(AuthErrorCode.LOGIN_FAILED, throwable = e)
        }

        return try {
            when (val tokenResult = getUserToken()) {
                is Result.Error -> Result.error(tokenResult.error)
                is Result.Success -> sendUserRegister(tokenResult.data)
            }
        } catch (e: Exception) {
            logError("Google login failed", e)
            return Result.error(AuthErrorCode.LOGIN_FAILED, throwable = e)
        }
    }

    /**
     * Shares the Firebase-then-backend flow in handleFacebookAccessToken.
     */
    override suspend fun loginWithFacebook(credentials: FacebookLoginCredentials): Result<UserDetail> {
        return handleFacebookAccessToken(credentials)
    }

    /**
     * One try covers sign-in, token and registration, so any thrown exception in these steps maps
     * to LOGIN_FAILED.
     */
    override suspend fun loginWithEmail(credentials: EmailCredentials): Result<UserDetail> {
        try {
            auth.signInWithEmailAndPassword(credentials.email, credentials.password).await()
            return when (val tokenResult = getUserToken()) {
                is Result.Error -> Result.error(tokenResult.error)
                is Result.Success -> sendUserRegister(tokenResult.data)
            }
        } catch (e: Exception) {
            logError("Email login failed [${credentials.email}]", e)
            return Result.error(AuthErrorCode.LOGIN_FAILED, throwable = e)
        }
    }

    private suspend fun handleFacebookAccessToken(credentials: FacebookLoginCredentials): Result<UserDetail> {
        val credential = FacebookAuthProvider.getCredential(credentials.token)
        try {
            auth.signInWithCredential(credential).await()
        } catch (e: Exception) {
            logError("Facebook login failed", e)
            return Result.error(AuthErrorCode.LOGIN_FAILED, throwable = e)
        }

        return try {
            when (val tokenResult = getUserToken()) {
                is Result.Error -> Result.error(tokenResult.error)
                is Result.Success -> sendUserRegister(tokenResult.data)
            }
        } catch (e: Exception) {
            logError("Facebook login failed", e)
            return Result.error(AuthErrorCode.LOGIN_FAILED, throwable = e)
        }
    }

    /**
     * Checks only the local Firebase session; no network call is made.
     */
    override suspend fun isUserLogged(): Result<Unit> = try {
        when {
            auth.currentUser == null -> Result.error(AuthErrorCode.NO_USER_LOGGED)
            else -> Result.success(Unit)
        }
    } catch (e: Exception) {
        logError("Check logged user error", e)
        Result.error(AuthErrorCode.USER_LOGIN_CHECK_FAILED)
    }

    /**
     * Both the backend logout and the Firebase sign-out run only when a user is signed in;
     * otherwise the error from isUserLogged, such as NO_USER_LOGGED, is returned.
     */
    override suspend fun logoutUser(): Result<Unit> {
        val isUserLogged = isUserLogged()
        when (isUserLogged) {
            is Result.Error -> return Result.error(isUserLogged.error)
            is Result.Success -> {
                // Its Result is not read, so Firebase sign-out follows whatever the backend
                // returns.
                sendUserLogout()
                auth.signOut()
                return Result.success(Unit)
            }
        }
    }

    /**
     * getIdToken(true) forces a refresh instead of a cached token. With no current user or no
     * token the chain yields null, the !! throws, and the catch turns that into
     * RETRIEVE_TOKEN_FAILED.
     */
    override suspend fun getUserToken(): Result<String> = try {
        Result.success(auth.currentUser?.getIdToken(true)?.await()?.token!!)
    } catch (e: Exception) {
        logError("Get user token failed", e)
        Result.error(AuthErrorCode.RETRIEVE_TOKEN_FAILED)
    }

    /**
     * Cache first: a stored user is returned with no request, and only a null cache triggers
     * fetchLoggedUserDetail, which also fills the cache.
     */
    override suspend fun getLoggedUserDetail(): Result<UserDetail> {
        return loggedUserDetailFlow.value
            ?.let { Result.success(it) }
            ?: fetchLoggedUserDetail()
    }

    /**
     * Always goes to the server, replacing the cached user on success.
     */
    override suspend fun refreshLoggedUserDetail(): Result<UserDetail> {
        return fetchLoggedUserDetail()
    }

    /**
     * A storage error is returned unchanged and leaves blurActiveFlow alone; on success the value
     * is re-read so collectors see the new state.
     */
    override suspend fun setBlurActive(isActive: Boolean): Result<Unit> {
        val result = userPreferencesStorage.setBlurActive(isActive)
        if (result is Result.Success) observeBlurActive()
        return result
    }

    /**
     * The same StateFlow is returned on every call after its value is reloaded from storage; if
     * storage gives no value, the !! throws out of this call.
     */
    override suspend fun observeBlurActive(): Flow<Boolean> = blurActiveFlow.apply {
        blurActiveFlow.value = userPreferencesStorage.isBlurActive().getOrNull()!!
    }

    override suspend fun isEmailLoginAllowed(): Result<Boolean> {
        return try {
            // Fetches and activates before reading, so the keys below reflect the latest fetched
            // config; any exception gives a generic ErrorResult.
            remoteConfig.fetchAndActivate().await()
            val isEnabled = remoteConfig.getBoolean("email_login")
            // Email login is also allowed when the remote config targets this app version
            val isEnabledOnNextVersion = remoteConfig.getString("email_login_by_version") == "1.0.31"
            // Either flag is enough: email_login false with a matching version string still yields
            // true.
            Result.success(isEnabled or isEnabledOnNextVersion)
        } catch (e: Exception) {
            Result.error(ErrorResult())
        }
    }

    override suspend fun isOnlineUsersEnabled(): Result<Boolean> {
        return try {
            // A single read of the config node, not a listener, so later changes are not seen
            // until the next call.
            val configDtoSnapshot = databaseReference.child("config").get().await()
            // A missing node or data that cannot map to ConfigDto gives null, which returns a
            // generic error.
            val configDto = configDtoSnapshot.getValue(ConfigDto::class.java)
                ?: return Result.error(ErrorResult())
            Result.success(configDto.onlineSectionEnabledAndroid)
        } catch (e: Exception) {
            // Exceptions are recorded in Crashlytics before the generic error is returned.
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.error(ErrorResult())
        }
    }

    override suspend fun getLoggedUserReceivedLikes(): Result<UserReceivedLikes> {
        return callResult(
            serviceCall = { userService.userReceivedLikes().awaitResponse() },
            errorMessage = { "Get logged user received likes failed" },
            successMapper = UserDataMapper::mapUserReceivedLikesDtoToDo
        )
    }

    /**
     * The mapper has side effects beyond mapping: it updates the launcher and replaces the cached
     * user, so both follow each successful fetch.
     */
    private suspend fun fetchLoggedUserDetail(): Result<UserDetail> {
        return callResult(
            serviceCall = { userService.loggedUserDetail().awaitResponse() },
            errorMessage = { "Fetch logged user detail failed" },
            successMapper = {
                UserDataMapper.mapUserDetailDtoToDo(it).apply {
                    // Runs on every successful fetch, so the launcher setup tracks the current
                    // isPremium value.
                    AppUtils.setupAppLauncher(isPremium)
                    loggedUserDetailFlow.value = this
                }
            }
        )
    }

    /**
     * The profile update DTO is built inside serviceCall, so mapping happens as part of the
     * guarded call.
     */
    override suspend fun updateUserProfile(data: UserProfileUpdate): Result<UserDetail> {
        return callResult(
            serviceCall = {
                val updateUserDetailDto = UserDataMapper.mapUserProfileUpdateToDto(data)
                userService.updateUserProfile(updateUserDetailDto).awaitResponse()
            },
            errorMessage = { "Update user profile failed" },
            successMapper = {
                UserDataMapper.mapUserDetailDtoToDo(it).apply {
                    loggedUserDetailFlow.value = this
                }
            }
        )
    }

    /**
     * Checks run in order, NSFW first and face detection second; a failing use case returns its
     * own error, and either check failing stops before any upload.
     */
    override suspend fun updateProfilePhoto(data: ProfilePhotoUpdate): Result<UserDetail> {
        val nsfwAnalyseResult = analyseImageNsfw(
            params = AnalyseImageNsfwUseCase.Params(imageFile = data.photoFile)
        )
        val nsfwAnalyse = when (nsfwAnalyseResult) {
            is Result.Success -> nsfwAnalyseResult.data
            is Result.Error -> return Result.error(nsfwAnalyseResult.error)
        }

        // Only High blocks the upload; any other probability passes and is sent along with the
        // photo.
        if (nsfwAnalyse.probability is NsfwProbability.High) {
            return Result.error(ErrorResult(PhotoUploadErrorCode.NSFW_DETECTED))
        }

        val faceDetectionResult = faceDetection(FaceDetectionUseCase.Params(data.photoFile))
        val isFaceDetected = when (faceDetectionResult) {
            is Result.Success -> faceDetectionResult.data.isFaceDetected
            is Result.Error -> return Result.error(faceDetectionResult.error)
        }

        if (!isFaceDetected) {
            return Result.error(ErrorResult(PhotoUploadErrorCode.FACE_NOT_DETECTED))
        }

        // Only the detection boolean is read here; the face probability sent is resolved from the
        // fixed 1.0f.
        return updateUserPhotoRequest(data, nsfwAnalyse.probability, FaceProbability.resolveProbability(1.0f))
    }

    private suspend fun updateUserPhotoRequest(
        data: ProfilePhotoUpdate,
        probability: NsfwProbability,
        faceProbability: FaceProbability
    ): Result<UserDetail> {
        // onFinished deletes the local photo file after the request; this path is only reached
        // once both checks have passed.
        return callResult(
            serviceCall = {
                val updateUserDetailDto = UserDataMapper.mapUserPhotoUpdate(
                    data = data,
                    probability = probability,
                    faceProbability = faceProbability
                )
                userService.updateProfilePhoto(updateUserDetailDto).awaitResponse()
            },
            errorMessage = { "Update profile photo failed" },
            successMapper = {
                UserDataMapper.mapUserDetailDtoToDo(it).apply {
                    loggedUserDetailFlow.value = this
                }
            }
        ).onFinished { data.photoFile.delete() }
    }

    /**
     * Starts a load if nothing is cached. The filter hides the initial null, so if that load
     * fails, collectors receive nothing until some later call stores a user.
     */
    override suspend fun observeLoggedUserDetail(): Flow<UserDetail> {
        if (loggedUserDetailFlow.value == null) getLoggedUserDetail()
        return loggedUserDetailFlow.filter { it != null }.map { it!! }
    }

    /**
     * Signs out of Firebase, Google and Facebook only after the backend confirms deletion; the
     * cached user is not cleared here.
     */
    override suspend fun deleteUser(): Result<Unit> {
        return callResult(
            serviceCall = { userService.deleteUser().awaitResponse() },
            errorMessage = { "Delete user failed" },
            successMapper = {
                auth.signOut()
                try { googleSignInClient.signOut().await() } catch (e: Exception) { e.printStackTrace() }
                LoginManager.getInstance().logOut()
            }
        )
    }

    /**
     * The preference endpoint takes gender and region together, so the unchanged region is taken
     * from the cached or freshly fetched user.
     */
    override suspend fun updatePreferredGender(gender: UserGender?): Result<Unit> {
        val logUserDetailResult = getLoggedUserDetail()
        val loggedUserDetail = when (logUserDetailResult) {
            is Result.Success -> logUserDetailResult.data
            is Result.Error -> return Result.error(logUserDetailResult.error)
        }

        return updateUserPreference(gender, loggedUserDetail.preference.region?.id)
    }

    /**
     * Mirror of updatePreferredGender: the gender comes from the current user and only the region
     * is replaced, null included.
     */
    override suspend fun updatePreferredRegion(regionId: Int?): Result<Unit> {
        val logUserDetailResult = getLoggedUserDetail()
        val loggedUserDetail = when (logUserDetailResult) {
            is Result.Success -> logUserDetailResult.data
            is Result.Error -> return Result.error(logUserDetailResult.error)
        }

        return updateUserPreference(loggedUserDetail.preference.gender, regionId)
    }

    /**
     * The server reply replaces the cached user even though the caller receives only Unit.
     */
    override suspend fun updateUserLocation(location: LocationData): Result<Unit> {
        return callResult(
            serviceCall = { userService.updateUserLocation(UserDataMapper.mapLocationDataToDto(location)).awaitResponse() },
            errorMessage = { "Update user location failed" },
            successMapper = {
                loggedUserDetailFlow.value = UserDataMapper.mapUserDetailDtoToDo(it)
            }
        )
    }

    /**
     * Sends the Firebase ID token to the backend; the returned user becomes the cache that later
     * getLoggedUserDetail calls reuse.
     */
    private suspend fun sendUserRegister(token: String): Result<UserDetail> {
        return callResult(
            serviceCall = { userService.registerUser(UserLoginRequestDto(token)).awaitResponse() },
            errorMessage = { "Register user failed" },
            successMapper = {
                UserDataMapper.mapUserDetailDtoToDo(it).apply {
                    loggedUserDetailFlow.value = this
                }
            }
        )
    }

    private suspend fun sendUserLogout() = callResult(
        serviceCall = { userService.logoutUser().awaitResponse() },
        errorMessage = { "Logout user failed" },
        successMapper = {}
    )

    /**
     * Uses the cached gem count when present, so a stale cache decides the local check.
     */
    override suspend fun exchangeGemsForDirectMessages(): Result<Unit> {
        val userDetail = when (val result = getLoggedUserDetail()) {
            is Result.Success -> result.data
            is Result.Error -> return Result.error(result.error)
        }

        return when {
            // With 499 gems the call fails locally with NOT_ENOUGH_GEMS and sends no request; 500
            // or more goes to the server, whose reply refreshes the cache.
            userDetail.gems < 500 -> Result.error(StoreErrorCode.NOT_ENOUGH_GEMS)
            else -> callResult(
                { userService.exchangeGemsForDirectMessages().awaitResponse() },
                { "Exchange gems for direct messages failed" },
                { loggedUserDetailFlow.value = UserDataMapper.mapUserDetailDtoToDo(it) }
            )
        }
    }

    /**
     * Replaces the cache locally only; nothing is sent to the server, and observers see the new
     * value at once.
     */
    override suspend fun updateUserDetail(userDetail: UserDetail): Result<Unit> {
        loggedUserDetailFlow.value = userDetail
        return Result.success(Unit)
    }

    /**
     * Gender is sent as the enum constant name, or null when no gender is given.
     */
    private suspend fun updateUserPreference(gender: UserGender?, regionId: Int?): Result<Unit> {
        return callResult(
            serviceCall = {
                userService.updateUserPreference(
                    PreferenceUpdateRequestDto(
                        region = regionId,
                        gender = gender?.name
                    )
                ).awaitResponse()
            },
            errorMessage = { "Update user preference failed" },
            successMapper = {
                loggedUserDetailFlow.value = UserDataMapper.mapUserDetailDtoToDo(it)
            }
        )
    }

    /**
     * Sends only the token string; the reply body is not read.
     */
    override suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit> = callResult(
        serviceCall = { userService.refreshPushToken(RefreshPushTokenRequestDto(pushToken = pushToken.token)).awaitResponse() },
        errorMessage = { "Update push token failed" },
        successMapper = {}
    )
}
