/*
 * Hosts the login screen, which offers Google, Facebook and email sign-in, and reacts to the
 * outcome. Each path ends in a LoginViewModel call: Google through an activity-result launcher,
 * Facebook through LoginManager with a per-fragment callback manager, and email through a child
 * dialog that shares this view model. The view model answers with LoginScreenEvent values handled
 * in onScreenEvent, which switches the splash, loading overlay, login options and blocked notice,
 * or navigates onward. A separate LiveData shows or hides the email button, and pressing back here
 * finishes the activity.
 */
package com.lornevel.presentation.feature.login.view

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentLoginBinding
import com.lornevel.presentation.feature.login.GoogleAccount
import com.lornevel.presentation.feature.login.state.LoginScreenEvent
import com.lornevel.presentation.feature.login.viewmodel.LoginViewModel
import cz.quatano.logger.logError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginFragment : BaseViewModelFragment<FragmentLoginBinding, LoginScreenEvent>(R.layout.fragment_login) {

    /**
     * Scoped to this fragment and read only on the main thread, so no lazy locking is used;
     * EmailLoginDialogFragment resolves the same instance through its parent.
     */
    override val viewModel: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    private val googleSignInClient: GoogleSignInClient by inject()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; loginViaGoogle launches it.
     */
    private val googleLoginResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

                GoogleSignIn.getSignedInAccountFromIntent(result.data).let { task ->
                    try {
                        // getResult throws ApiException when sign-in failed or was cancelled; on
                        // success the id token, given name and photo URL string (null when there
                        // is no photo) become a GoogleAccount.
                        val account = task.getResult(ApiException::class.java)
                        viewModel.loginWithGoogle(
                                GoogleAccount(
                                        account.idToken!!,
                                        account.givenName,
                                        account.photoUrl?.toString()
                                )
                        )
                    } catch (e: ApiException) {
                        // Failures are only logged; the view model is not called, so no screen
                        // event follows.
                        e.printStackTrace()
                        logError(Unit, e)
                        logError("Google sign in failed", e)
                    }
                }


            }

    private val fbEmailPermission = "email"

    /**
     * The same manager goes to registerCallback and logInWithReadPermissions, so the Facebook
     * result is routed to the callback set up in initFacebookLogin.
     */
    private val facebookCallbackManager: CallbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the lifecycle owner ties the callback to the fragment, so it stops
        // handling back presses once the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // exit application when there is back pressed on login screen
                activity?.finish()
            }

        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // apply window insets to the container of the UI
        applyInsets(requireBinding().containerSplashScreen.containerInner)

        requireBinding().buttonLoginGoogle.setOnClickListener {
            loginViaGoogle()
        }

        // setup login via facebook
        requireBinding().buttonLoginFacebook.setOnClickListener {
            loginViaFacebook()
        }

        requireBinding().buttonLoginEmail.setOnClickListener {
            EmailLoginDialogFragment.show(this)
        }

        // Registers the Facebook result callback each time the view is created, before any login
        // started from it can finish.
        initFacebookLogin()

        // Makes the links in the privacy policy text clickable.
        requireBinding().textViewPrivacyPolicyInfo.movementMethod = LinkMovementMethod.getInstance()

        registerLoginEvents()
    }

    private fun registerLoginEvents() {
        // Observed with the view lifecycle, so button updates stop when the view is destroyed.
        viewModel.isEmailLoginAllowed.observe(viewLifecycleOwner) {
            updateEmailLogin(it)
        }
    }

    private fun updateEmailLogin(allowed: Boolean) {
        requireBinding().buttonLoginEmail.visibility = if (allowed) View.VISIBLE else View.GONE
    }

    private fun loginViaFacebook() {
        val accessToken = AccessToken.getCurrentAccessToken()
        // A cached, unexpired token goes straight to the view model without opening Facebook's UI;
        // otherwise the login flow starts and its result arrives in the registered callback.
        if (accessToken != null && !accessToken.isExpired) {
            // user is already logged
            val manager = LoginManager.getInstance()
            viewModel.loginWithFacebook(accessToken.token)
        } else {
            // user needs to log in
            LoginManager.getInstance().logInWithReadPermissions(this, facebookCallbackManager, listOf(fbEmailPermission))
        }
    }

    private fun initFacebookLogin() {

        LoginManager.getInstance().registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                viewModel.loginWithFacebook(result.accessToken.token)
            }

            // Cancelling leaves the screen unchanged.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                showLoginError()
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, hiding the splash when the latest event already settled the login
        // state, for example after returning from a screen reached through LoginSuccess.
        checkSplashVisibility()
    }

    private fun checkSplashVisibility() {
        // Reads only the current value, so older events are ignored.
        val event = viewModel.events.value
        if (event == LoginScreenEvent.UserLogged || event == LoginScreenEvent.LoginSuccess || event == LoginScreenEvent.UserNotLogged) {
            hideSplashScreen()
        }

    }

    public override fun onScreenEvent(event: LoginScreenEvent) {
        // Clearing the overlay first means every event except LoginInProgress ends the loading
        // state and re-enables the buttons.
        showLoading(false)
        if (event == LoginScreenEvent.UserLogged) {
            goToPermissionsCheck()
        } else if (event == LoginScreenEvent.LoginSuccess) {
            goToProfileDetail()
        } else if (event == LoginScreenEvent.TermAndServiceAccepted) {
            showLogin()
        } else if (event == LoginScreenEvent.LoginError) {
            showLoginError()
        } else if (event == LoginScreenEvent.UserNotLogged) {
            hideSplashScreen()
        } else if (event == LoginScreenEvent.UserBlocked) {
            // A blocked user sees the notice in place of the splash.
            hideSplashScreen()
            showUserBlocked()
        } else if (event == LoginScreenEvent.LoginInProgress) {
            showLoading(true)
        }
    }

    private fun showLoading(showLoading: Boolean) {
        requireBinding().containerLoading.root.visibility = if (showLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Only the Facebook and Google buttons are disabled; the email button stays enabled while
        // loading.
        requireBinding().buttonLoginFacebook.isEnabled = !showLoading
        requireBinding().buttonLoginGoogle.isEnabled = !showLoading
    }

    private fun showUserBlocked() {
       requireBinding().textViewBlockedUserInfo.visibility = View.VISIBLE
    }

    private fun hideSplashScreen() {
        requireBinding().containerSplashScreen.root.visibility = View.GONE
    }

    private fun showLoginError() {
        showErrorMessage("Login failed")
    }

    private fun showLogin() {
        requireBinding().containerLoginOptions.visibility = View.VISIBLE
    }

    private fun goToPermissionsCheck() {
        findNavController().safeNavigate(R.id.action_fragmentLogin_to_fragmentPermissionsCheck)
    }

    private fun goToProfileDetail() {
        findNavController().safeNavigate(R.id.action_fragmentLogin_to_fragmentProfileDetail)
    }

    private fun loginViaGoogle() {
        // The intent comes from the injected client, and its result is handled by
        // googleLoginResult.
        val signInIntent: Intent = googleSignInClient.signInIntent
        googleLoginResult.launch(signInIntent)
    }
}
