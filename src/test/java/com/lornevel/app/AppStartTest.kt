package com.lornevel.app

import androidx.navigation.fragment.NavHostFragment
import com.lornevel.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

class AppStartTest : AppTest() {

    @Test
    fun `the app starts on the login screen and every Koin definition resolves`() {
        val activity = launch().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        assertEquals(R.id.fragmentLogin, host.navController.currentDestination?.id)

        val koin = KoinContextHandler.get()
        val definitions = koin._scopeRegistry.rootScope._scopeDefinition.definitions
        assertTrue(definitions.size > 100)
        definitions.forEach { koin._scopeRegistry.rootScope.get<Any>(it.primaryType, it.qualifier, null) }
    }
}
