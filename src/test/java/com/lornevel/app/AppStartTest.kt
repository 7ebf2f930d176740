/*
 * Launches OmggActivity without signing in and checks the login destination, the splash giving way
 * to the login options, and back finishing the activity. It then resolves every definition in
 * Koin's root scope.
 */
package com.lornevel.app

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lornevel.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

class AppStartTest : AppTest() {

    @Test
    fun `a new user sees the login options after the splash, back closes the app, and every Koin definition resolves`() {
        val activity = launch().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        assertEquals(R.id.fragmentLogin, host.navController.currentDestination?.id)
        // The splash is hidden asynchronously, so the main looper runs until it is GONE, within
        // waitUntil's 10 second limit.
        waitUntil("splash hidden") { activity.findViewById<View>(R.id.containerSplashScreen).visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.containerLoginOptions).visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        val koin = KoinContextHandler.get()
        // The size check keeps the loop below from passing on an empty list.
        val definitions = koin._scopeRegistry.rootScope._scopeDefinition.definitions
        assertTrue(definitions.size > 100)
        // Each get fails the test if that definition or any dependency it needs cannot be
        // resolved.
        definitions.forEach { koin._scopeRegistry.rootScope.get<Any>(it.primaryType, it.qualifier, null) }
    }
}
