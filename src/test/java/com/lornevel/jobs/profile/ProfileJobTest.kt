/*
 * Base for the profile tests. startApp signs a user in, runs an optional backend setup, grants
 * permissions and launches the app until the dashboard's video fragment is resumed. openProfile
 * then taps the profile button and waits for the user id to show. me and controller are lateinit,
 * so they can be used only after startApp. The view, text and find helpers read whatever activity
 * the controller holds now.
 */
package com.lornevel.jobs.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lornevel.app.AppTest
import com.lornevel.app.BackendClient
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.user.view.UserProfileFragment
import com.lornevel.presentation.feature.videochat.view.VideoMainFragment
import org.robolectric.android.controller.ActivityController

/** The signed-in user's way from the app's start to the profile screen. */
abstract class ProfileJobTest : AppTest() {

    protected lateinit var me: BackendClient
    protected lateinit var controller: ActivityController<OmggActivity>
    /**
     * Read through the controller each time, so it follows a controller that a test replaces, as
     * FreeGemsTest does.
     */
    protected val activity get() = controller.get()

    /** Signs the user in (what [setUp] sets on the backend first), starts the app and waits for the dashboard. */
    protected fun startApp(setUp: BackendClient.() -> Unit = {}) {
        me = signIn().apply(setUp)
        grantPermissions()
        controller = launch()
        waitUntil("the dashboard") { find<VideoMainFragment>()?.isResumed == true }
    }

    protected fun openProfile(): UserProfileFragment {
        view(R.id.imageButtonProfile).performClick()
        // The profile counts as loaded only once its user id text is non-empty, not as soon as the
        // fragment exists.
        waitUntil("the profile") { find<UserProfileFragment>()?.view?.findViewById<View>(R.id.textViewUserId)?.let { text(it).isNotEmpty() } == true }
        return find()!!
    }

    protected fun view(id: Int): View = activity.findViewById(id)

    protected fun text(id: Int) = text(view(id))

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    protected fun text(view: View) = (view as android.widget.TextView).text.toString()

    protected inline fun <reified T : Fragment> find(): T? = find(activity.supportFragmentManager, T::class.java)

    /**
     * Searches depth first: each fragment of the manager is tested, then its own children, before
     * the next sibling; only added fragments match, so a dialog inside a child fragment is still
     * found.
     */
    protected fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? {
        manager.fragments.forEach { fragment ->
            if (type.isInstance(fragment) && fragment.isAdded) return type.cast(fragment)
            find(fragment.childFragmentManager, type)?.let { return it }
        }
        return null
    }
}
