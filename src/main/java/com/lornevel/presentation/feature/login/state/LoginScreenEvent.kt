/*
 * Login screen signals as stateless singletons: terms acceptance, the progress and outcome of a
 * login attempt, and whether the user is logged in, not logged in or blocked.
 */
package com.lornevel.presentation.feature.login.state

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class LoginScreenEvent : BaseScreenEvent() {
    object TermAndServiceAccepted: LoginScreenEvent()
    object LoginSuccess : LoginScreenEvent()
    object LoginError : LoginScreenEvent()
    object LoginInProgress : LoginScreenEvent()

    object UserLogged : LoginScreenEvent()
    object UserNotLogged : LoginScreenEvent()
    object UserBlocked : LoginScreenEvent()
}
