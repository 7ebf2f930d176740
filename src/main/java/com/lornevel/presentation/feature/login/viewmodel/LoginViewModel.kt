/*
 * Drives the login screen by turning use-case results into LoginScreenEvent values pushed through
 * _events from the base view model. Creating the view model starts two coroutines: one checks for
 * an existing session and picks an event from the stored user's details, and the other loads
 * whether email login is allowed into isEmailLoginAllowed. The three public login methods share
 * one pattern. Each emits LoginInProgress, calls its login use case, then emits LoginError or
 * LoginSuccess and writes a log line.
 */
package com.lornevel.presentation.feature.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.error.HttpStatusErrorCode
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.model.EmailCredentials
import com.lornevel.domain.feature.user.model.FacebookLoginCredentials
import com.lornevel.domain.feature.user.model.GoogleLoginCredentials
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.IsEmailLoginAllowedUseCase
import com.lornevel.domain.feature.user.usecase.IsUserLoggedUseCase
import com.lornevel.domain.feature.user.usecase.LoginWithEmailUseCase
import com.lornevel.domain.feature.user.usecase.LoginWithFacebookUseCase
import com.lornevel.domain.feature.user.usecase.LoginWithGoogleUseCase
import com.lornevel.domain.feature.user.utils.UserUtils
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.login.GoogleAccount
import com.lornevel.presentation.feature.login.state.LoginScreenEvent
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginViewModel(
    private val loginWithGoogle: LoginWithGoogleUseCase,
    private val loginWithFacebook: LoginWithFacebookUseCase,
    private val loginWithEmail: LoginWithEmailUseCase,
    private val isEmailLoginAllowedUseCase: IsEmailLoginAllowedUseCase,
    private val isUserLogged: IsUserLoggedUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase
) : BaseScreenEventViewModel<LoginScreenEvent>() {

    /**
     * Created without an initial value, so observers of isEmailLoginAllowed receive nothing until
     * the use case succeeds.
     */
    private val _isEmailLoginAllowed = MutableLiveData<Boolean>()
    val isEmailLoginAllowed: LiveData<Boolean> get() = _isEmailLoginAllowed

    /**
     * Both checks run in viewModelScope, so they are cancelled when the view model is cleared.
     */
    init {
        checkLoggedUser()
        checkEmailLogin()
    }

    /**
     * Decides the startup event. No session gives UserNotLogged. A session whose details are
     * complete gives UserLogged, while incomplete details give LoginSuccess. If fetching details
     * fails with FORBIDDEN the result is UserBlocked, and any other failure gives UserNotLogged.
     */
    private fun checkLoggedUser() {
        viewModelScope.launch {
            when (val logged = isUserLogged()) {
                is Result.Success -> {
                    // Details are fetched only after the session check succeeds.
                    when (val user = getLoggedUserDetail()) {
                        // A logged user with an incomplete profile is treated like a fresh login
                        is Result.Success -> if (!UserUtils.isUserDetailComplete(user.data)) {
                            _events.value = LoginScreenEvent.LoginSuccess
                        } else {
                            _events.value = LoginScreenEvent.UserLogged
                        }
                        is Result.Error -> if (user.error.code == HttpStatusErrorCode.FORBIDDEN) {
                            _events.value = LoginScreenEvent.UserBlocked
                        } else {
                            _events.value = LoginScreenEvent.UserNotLogged
                        }
                    }
                }
                is Result.Error -> {
                    _events.value = LoginScreenEvent.UserNotLogged
                }
            }
        }
    }

    /**
     * On error nothing is written, so isEmailLoginAllowed stays without a value.
     */
    private fun checkEmailLogin() {
        viewModelScope.launch {
            when (val emailAllowed = isEmailLoginAllowedUseCase()) {
                is Result.Success -> _isEmailLoginAllowed.value = emailAllowed.data
                is Result.Error -> Unit
            }
        }
    }

    /**
     * Only the account's tokenId is sent to the use case.
     */
    fun loginWithGoogle(account: GoogleAccount) {
        viewModelScope.launch {
            // Emitted before the suspending call, so the screen can show progress until the result
            // event replaces it.
            _events.value = LoginScreenEvent.LoginInProgress
            val params = LoginWithGoogleUseCase.Params(GoogleLoginCredentials(account.tokenId))
            // Only whether the Result is Success or Error decides the event; the returned data is
            // not read here.
            when (val user = loginWithGoogle(params)) {
                is Result.Error -> {
                    _events.value = LoginScreenEvent.LoginError
                    Timber.tag(javaClass.simpleName).w("User login failed")
                }
                is Result.Success -> {
                    _events.value = LoginScreenEvent.LoginSuccess
                    Timber.tag(javaClass.simpleName).v("User login success")
                }
            }
        }
    }

    /**
     * Same flow as the Google login, built from the raw Facebook token.
     */
    fun loginWithFacebook(token: String) {
        viewModelScope.launch {
            _events.value = LoginScreenEvent.LoginInProgress
            val params = LoginWithFacebookUseCase.Params(FacebookLoginCredentials(token))
            when (val user = loginWithFacebook(params)) {
                is Result.Error -> {
                    _events.value = LoginScreenEvent.LoginError
                    Timber.tag(javaClass.simpleName).w("User login failed")
                }
                is Result.Success -> {
                    _events.value = LoginScreenEvent.LoginSuccess
                    Timber.tag(javaClass.simpleName).v("User login success")
                }
            }
        }
    }

    /**
     * Same flow again; email and password are passed through as given, with no checks in this
     * method.
     */
    fun loginWithEmail(email: String, password: String) {
        viewModelScope.launch {
            _events.value = LoginScreenEvent.LoginInProgress
            val params = LoginWithEmailUseCase.Params(EmailCredentials(email, password))
            when (val user = loginWithEmail(params)) {
                is Result.Error -> {
                    _events.value = LoginScreenEvent.LoginError
                    Timber.tag(javaClass.simpleName).w("User login failed")
                }
                is Result.Success -> {
                    _events.value = LoginScreenEvent.LoginSuccess
                    Timber.tag(javaClass.simpleName).v("User login success")
                }
            }
        }
    }
}
