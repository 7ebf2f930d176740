package com.lornevel.jobs.dashboard

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.lornevel.app.AppTest
import com.lornevel.app.BackendClient
import com.lornevel.presentation.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** The app's signed-in user on the dashboard of a phone with a front and a back camera; finders for its screens. */
abstract class DashboardAppTest : AppTest() {

    protected lateinit var me: BackendClient
    protected lateinit var activity: FragmentActivity

    protected fun openDashboard() {
        val cameras = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        if (cameras.cameraIdList.isEmpty()) {
            listOf(CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK).forEachIndexed { i, facing ->
                val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
                shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
                shadowOf(cameras).addCamera("$i", characteristics)
            }
        }
        if (!::me.isInitialized) me = signIn()
        grantPermissions()
        activity = launch().get()
        waitUntil("the explore screen") { videoNav()?.currentDestination?.id == R.id.fragmentDashboard }
    }

    private fun Fragment.host(id: Int) = view?.let { childFragmentManager.findFragmentById(id) as? NavHostFragment }

    private fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }

    private fun dashboard() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main)?.childFragmentManager?.primaryNavigationFragment

    /** The host of the tabs under the bottom navigation. */
    protected fun tabNav() = dashboard()?.host(R.id.containerMainFragment)?.navController

    /** The host inside the explore tab (VideoMainFragment, matchmaking, the call screen). */
    protected fun videoNav() = dashboard()?.host(R.id.containerMainFragment)?.childFragmentManager?.primaryNavigationFragment
        ?.host(R.id.containerMainFragment)?.navController

    /** The dialogs and sheets on screen, the topmost last. */
    protected fun dialogs() = activity.supportFragmentManager.fragments.flatMap { it.withChildren() }
        .filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    protected fun dialogNames() = dialogs().map { it.javaClass.simpleName }

    /** A view of the topmost dialog or sheet that has one, else of the screen. */
    protected fun <T : View> view(id: Int): T = dialogs().reversed().firstNotNullOfOrNull { it.dialog?.findViewById<T>(id) }
        ?: activity.findViewById(id) ?: throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")

    protected fun text(id: Int) = view<TextView>(id).text.toString()

    protected fun click(id: Int) {
        check(view<View>(id).performClick()) { "nothing handles the click" }
        idle()
    }

    /** Runs the main looper a little while the backend answers. */
    protected fun settle() = repeat(10) { Thread.sleep(30); idle() }

    /** The user's own detail on the backend. */
    protected fun detail() = me.call("GET", "api/v1/user/me")

    /** Another user, on another phone, searching for a match. */
    protected fun searchingUser(name: String): BackendClient {
        val client = BackendClient(backendUrl, BackendClient.tokenFor(name.lowercase()))
        val id = client.register(name = name, gender = "MALE", birth = "1990-06-01T00:00:00.000Z")["id"].asLong
        client.connect("/queue/user-$id")
        return client
    }

    /** Starts a random match from the explore screen, confirming the behaviour rules if asked. */
    protected fun startMatchmaking() {
        click(R.id.buttonVideo)
        if (videoNav()?.currentDestination?.id != R.id.fragmentVideoMatchmaking) click(R.id.buttonRulesUnderstand)
        waitUntil("matchmaking") { videoNav()?.currentDestination?.id == R.id.fragmentVideoMatchmaking }
    }

    /** Waits until the matchmaking screen shows [other] as the match (the app accepts it at once). */
    protected fun matchedWith(other: BackendClient, name: String) {
        other.next("MATCHED")
        waitUntil("the match with $name") { text(R.id.textViewMatchUserNameText).startsWith(name) }
    }
}
