package com.lornevel.jobs.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.lornevel.app.BackendClient
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.robolectric.Shadows.shadowOf

/** The main navigation host of the app's activity. */
internal fun OmggActivity.host() = supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment

/** The id of the screen the app's main graph shows now. */
internal fun OmggActivity.screen() = host().navController.currentDestination?.id

/** The fragment of the screen shown now. */
internal fun OmggActivity.shown(): Fragment = host().childFragmentManager.primaryNavigationFragment!!

/** Taps the view with [id] in [fragment]'s view (a screen, a dialog or a sheet). */
internal fun click(fragment: Fragment, id: Int) = check(fragment.requireView().findViewById<View>(id).performClick())

/** The backend's record of the user the Auth stand-in has signed in: fails unless the app registered that user. */
internal fun registeredUser(backendUrl: String) =
    BackendClient(backendUrl, Firebase.auth.currentUser!!.getIdToken(false).result.token!!).call("GET", "api/v1/user/me")

/** Logs in through the login screen's e-mail dialog. */
internal fun OmggActivity.emailLogin(email: String, password: String) {
    val login = shown()
    click(login, R.id.buttonLoginEmail)
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = login.childFragmentManager.findFragmentByTag("emailLoginDialog")!!
    dialog.requireView().findViewById<EditText>(R.id.editTextUserName).setText(email)
    dialog.requireView().findViewById<EditText>(R.id.editTextPassword).setText(password)
    click(dialog, R.id.buttonConfirm)
}

/** A small JPEG image, as a camera or the gallery would hand over. */
internal fun jpeg(): ByteArray = ByteArrayOutputStream().also {
    ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", it)
}.toByteArray()
