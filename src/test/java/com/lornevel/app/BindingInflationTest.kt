/*
 * Launches the activity to get a real inflater and theme, then runs two checks. The first inflates
 * every generated ViewBinding class found in the databinding source folder. The second confirms
 * that every action id used in the main sources is declared on a node of some navigation graph and
 * leads to a node of that same graph. Failures are gathered into lists, so one run reports all of
 * them.
 */
package com.lornevel.app

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.File
import androidx.navigation.fragment.NavHostFragment
import com.lornevel.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Every ViewBinding of the app inflates its layout and finds each view it binds; every action the code takes leads somewhere. */
class BindingInflationTest : AppTest() {

    @Test
    fun `every binding inflates`() {
        val activity = launch().get()
        // Class names come from the file names in that folder, so the count of 70 must change
        // whenever a layout is added or removed.
        val bindings = File("src/main/java/com/lornevel/presentation/databinding").list()!!.map { it.removeSuffix(".java") }
        assertEquals(70, bindings.size)
        val failed = bindings.mapNotNull { name ->
            val type = Class.forName("com.lornevel.presentation.databinding.$name")
            // The three-argument inflate is tried first, with no parent. A binding without it
            // falls back to the two-argument form with a new FrameLayout as parent. Reflection
            // wraps errors thrown inside inflate, so their cause is reported.
            runCatching {
                // A <merge> layout has only the form that adds its views to a parent.
                runCatching { type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java) }
                    .map { it.invoke(null, activity.layoutInflater, null, false) }
                    .getOrElse { type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, activity.layoutInflater, FrameLayout(activity)) }
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        assertEquals(emptyList<String>(), failed)
    }

    @Test
    fun `every navigation action the code takes is declared on a destination and leads to one`() {
        val activity = launch().get()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController
        // Every graph in R.navigation is inflated, not only the one this host shows.
        val graphs = R.navigation::class.java.fields.map { navController.navInflater.inflate(it.getInt(null)) }
        // Action ids are found by searching the text of all main sources for R.id.action_, and
        // duplicates are removed. The count of 15 pins that set.
        val actions = File("src/main/java").walk().filter { it.isFile }
            .flatMap { Regex("R\\.id\\.(action_\\w+)").findAll(it.readText()).map { m -> m.groupValues[1] } }.toSet()
        assertEquals(15, actions.size)
        actions.forEach { name ->
            val id = R.id::class.java.getField(name).getInt(null)
            val leads = graphs.any { graph ->
                graph.any { node -> node.getAction(id)?.let { graph.findNode(it.destinationId) } != null }
            }
            assertTrue(name, leads)
        }
    }
}
