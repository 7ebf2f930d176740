/*
 * Drives the gems store and the VIP offer from a launched app, buying through PlayStoreStandIn and
 * checking both what the screens show and what the backend records. Each test signs in, grants
 * permissions and launches before navigating. The screen helper waits for a fragment type anywhere
 * in the fragment tree, and the View helpers read texts and drawable resources and click with an
 * idle afterwards. A purchase succeeds here only when it is queued in PlayStoreStandIn just before
 * the click, so the queue is reset before every test.
 */
package com.lornevel.jobs.store

import android.content.ComponentName
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.PlayStoreStandIn
import com.lornevel.app.AppTest
import com.lornevel.app.BackendClient
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.store.view.StoreGemsFragment
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.videochat.view.LiveMatchFilterBottomSheet
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The gems store (gems sheet and Store tab) and VIP, from the app's start, against the billing and backend stand-ins. */
class StoreJobsTest : AppTest() {

    /**
     * Runs before each test so that a purchase queued in one test cannot be consumed by the next.
     */
    @Before
    fun host() {
        PlayStoreStandIn.reset()
    }

    /** The view of the [type] fragment (screen or sheet) once it is shown. */
    private fun AppCompatActivity.screen(type: Class<*>): View {
        // Depth-first over the fragment tree: a fragment of the type is returned before its
        // children are searched, so sheets nested inside other fragments are found too.
        fun find(fm: FragmentManager): Fragment? = fm.fragments.firstNotNullOfOrNull { it.takeIf(type::isInstance) ?: find(it.childFragmentManager) }
        // The view exists only once the fragment has created it, so the search repeats until then
        // and runs once more for the return value.
        waitUntil(type.simpleName) { find(supportFragmentManager)?.view != null }
        return find(supportFragmentManager)!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Compares the resource id the ImageView's drawable was created from, read through
     * Robolectric's shadow, so icons are checked by resource rather than by pixels.
     */
    private fun View.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * The idle after the click lets the main looper run whatever the click posted before the
     * caller asserts.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun gems(me: BackendClient) = me.call("GET", "api/v1/user/me")["gems"].asInt

    private fun assertProducts(store: View) {
        // Prices show "---" until the products load, so the list is checked only once a real price
        // and the top offer are shown.
        waitUntil("top offer and prices") { store.findViewById<View>(R.id.containerTopOffer).isVisible && store.text(R.id.textViewPrice) != "---" }
        listOf(R.id.gemsStoreItemProduct1 to "$2.99", R.id.gemsStoreItemProduct3 to "$6.99", R.id.gemsStoreItemProduct6 to "$34.99")
            .forEach { (item, price) -> assertEquals(price, store.findViewById<View>(item).text(R.id.textViewPrice)) }
        assertEquals(R.drawable.ic_store_gems_300, store.findViewById<View>(R.id.gemsStoreItemProduct1).icon(R.id.imageViewItemIcon))
        assertEquals(R.drawable.ic_store_gems_5000, store.findViewById<View>(R.id.gemsStoreItemProduct6).icon(R.id.imageViewItemIcon))
    }

    @Test
    fun `gems store lists the products and top offer, an unpaid flow grants nothing, a queued purchase is credited`() {
        val me = signIn()
        grantPermissions()
        val activity = launch().get()
        waitUntil("explore") { activity.findViewById<View>(R.id.buttonChooseMatchmakingGender) != null }

        // Explore → gender filter → add gems: the gems sheet.
        activity.findViewById<View>(R.id.buttonChooseMatchmakingGender).performClick()
        activity.screen(LiveMatchFilterBottomSheet::class.java).click(R.id.imageViewAddGemsIcon)
        val sheet = activity.screen(StoreGemsBottomSheetFragment::class.java)
        assertProducts(sheet)
        assertEquals("600", sheet.text(R.id.textViewGemsCountValue))
        assertEquals("-30%", sheet.text(R.id.textViewGemDiscountTag))
        assertEquals("$5.99", sheet.text(R.id.textViewDiscount))
        assertEquals("Buy for $3.99", sheet.text(R.id.buttonPurchaseGemsTopOffer))
        assertEquals(R.drawable.ic_store_gems_banner_600, sheet.icon(R.id.imageViewTopGems))

        // The store answers this one unpaid; only the top offer, queued by the test, is bought.
        sheet.click(R.id.gemsStoreItemProduct1)
        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.gems.600")
        sheet.click(R.id.buttonPurchaseGemsTopOffer)
        // Worked numbers: the queued 600-gem top offer takes the balance from 0 to 600, after
        // which the sheet moves on to the next top offer of 1200.
        waitUntil("credited and shown") { sheet.text(R.id.textViewAvailableGemCount) == "600" }
        waitUntil("next offer") { sheet.text(R.id.textViewGemsCountValue) == "1200" }
        assertEquals(600, gems(me))

        // Explore's store button → Store tab.
        activity.findViewById<View>(R.id.buttonGemStore).performClick()
        val store = activity.screen(StoreGemsFragment::class.java)
        assertProducts(store)
        // Buying product 1 with the 300-gem product queued raises the backend balance from 600 to
        // 900, and the Store tab must show the same.
        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.gems.300")
        store.click(R.id.gemsStoreItemProduct1)
        waitUntil("credited and shown") { store.text(R.id.textViewAvailableGemCount) == "900" }
        assertEquals(900, gems(me))
    }

    @Test
    fun `VIP offer through the billing flow, a verified subscription makes the user VIP and switches the launcher`() {
        val me = signIn()
        grantPermissions()
        val activity = launch().get()
        val vipButton = { activity.findViewById<View>(R.id.buttonStoreVip) }
        waitUntil("explore") { vipButton()?.isVisible == true }
        // Reads the enabled state of a launcher alias component by class name; becoming VIP must
        // swap which of the two is enabled.
        val alias = { name: String -> activity.packageManager.getComponentEnabledSetting(ComponentName(activity, "com.lornevel.presentation.$name")) }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, alias("OmggActivityStandard"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, alias("OmggActivityPremium"))

        vipButton().performClick()
        val sheet = activity.screen(StoreSubscriptionPromoBottomSheetFragment::class.java)
        waitUntil("prices") { sheet.text(R.id.textShortPlanPrice) == "$9.99 / month" }
        assertEquals("$59.99 / year", sheet.text(R.id.textLongPlanPrice))
        assertEquals("$119.99 / year", sheet.text(R.id.textLongPlanDiscount))

        // The 12 months with trial (preselected) is answered unpaid; the monthly one is queued by the test.
        sheet.click(R.id.containerButton)
        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.vip.monthly")
        sheet.click(R.id.containerShortPlan)
        sheet.click(R.id.containerButton)
        waitUntil("VIP") { ShadowToast.getTextOfLatestToast() == "VIP is active." }
        // One month of VIP: the unpaid 12 months added nothing.
        val until = Instant.parse(me.call("GET", "api/v1/user/me")["premium"].asString)
        // The premium expiry must fall between 27 and 32 days from now, which fits one month and
        // rules out a 12-month grant from the unpaid attempt.
        assertTrue(until > Instant.now().plus(27, ChronoUnit.DAYS) && until < Instant.now().plus(32, ChronoUnit.DAYS))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, alias("OmggActivityPremium"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, alias("OmggActivityStandard"))
        // The VIP button disappears only after the app learns the user is VIP, so it is awaited
        // rather than asserted at once.
        waitUntil("VIP button gone") { !vipButton().isVisible }
    }
}
