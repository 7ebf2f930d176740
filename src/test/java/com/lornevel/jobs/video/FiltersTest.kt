/*
 * Checks the gated matchmaking controls on the video dashboard: a gender choice needs gems, while
 * region choice and camera switching need VIP, and each gated tap opens a store sheet instead. The
 * tests compare the open dialog names and the stored preference from detail() before and after a
 * purchase queued in PlayStoreStandIn. cameraSource() reads the live camera source from the
 * dashboard fragment by reflection to see whether a switch took effect.
 */
package com.lornevel.jobs.video

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PlayStoreStandIn
import com.lornevel.jobs.dashboard.DashboardAppTest
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.videochat.view.DashboardVideoFragment
import com.lornevel.presentation.feature.videochat.view.component.CameraCapturerCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FiltersTest : DashboardAppTest() {

    @Test
    fun `the gender filter needs gems, the blur switch is kept`() {
        openDashboard()
        click(R.id.buttonChooseMatchmakingGender)
        click(R.id.containerGenderFemale)
        settle()
        // Picking a gender without gems stacks the gems sheet on the filter sheet and stores no
        // gender preference.
        assertEquals(listOf("LiveMatchFilterBottomSheet", "StoreGemsBottomSheetFragment"), dialogNames())
        assertFalse(detail()["preference"].asJsonObject.has("gender"))

        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.gems.300")
        click(R.id.gemsStoreItemProduct1)
        // Buying product 1 with the 300-gem product queued credits 300, after which the same
        // gender tap is stored as FEMALE.
        waitUntil("the gems") { detail()["gems"].asInt == 300 }
        settle()
        dialogs().last().dismiss()
        click(R.id.containerGenderFemale)
        waitUntil("the preference") { detail()["preference"].asJsonObject["gender"]?.asString == "FEMALE" }
        val blur = view<SwitchCompat>(R.id.switchVideoBlurEffect)
        // The blur switch starts enabled and off; its new state must survive closing and reopening
        // the sheet.
        assertTrue(blur.isEnabled && !blur.isChecked)
        blur.performClick()
        dialogs().forEach { it.dismiss() }
        idle()
        waitUntil("the header") { text(R.id.textViewMatchmakingGender) == activity.getString(R.string.matchmaking_gender_female) }

        click(R.id.buttonChooseMatchmakingGender)
        settle()
        // The sheet shows the stored choice.
        assertTrue(view<SwitchCompat>(R.id.switchVideoBlurEffect).isChecked)
    }

    private fun cameraSource(): CameraCapturerCompat.Source {
        // Walks three levels of child fragments below the activity to the single
        // DashboardVideoFragment; any other nesting makes single() throw.
        val tab = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DashboardVideoFragment>().single()
        // Private fields are read by reflection, videoInstanceHelper on the fragment and then
        // cameraCapturerCompat on that helper, so renaming either breaks this lookup.
        val helper = DashboardVideoFragment::class.java.getDeclaredField("videoInstanceHelper").apply { isAccessible = true }.get(tab)!!
        val capturer = helper.javaClass.getDeclaredField("cameraCapturerCompat").apply { isAccessible = true }.get(helper)
        return (capturer as CameraCapturerCompat).cameraSource
    }

    @Test
    fun `region and camera are for VIP only, others are offered VIP`() {
        openDashboard()
        click(R.id.imageButtonSwitchCamera)
        settle()
        assertEquals(listOf("StoreSubscriptionPromoBottomSheetFragment"), dialogNames())
        // For a non-VIP the switch only opens the promo, and the front camera stays in use.
        assertEquals(CameraCapturerCompat.Source.FRONT_CAMERA, cameraSource())
        dialogs().last().dismiss()

        click(R.id.buttonChooseMatchmakingRegion)
        settle()
        val regions = view<RecyclerView>(R.id.recyclerViewRegions)
        // Position 2 of the region list is the entry later stored with country US.
        regions.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertEquals(listOf("RegionBottomSheetDialog", "StoreSubscriptionPromoBottomSheetFragment"), dialogNames())
        assertFalse(detail()["preference"].asJsonObject.has("region"))

        // With the 12-month trial queued, the promo's button makes the user premium, and the same
        // region tap then saves.
        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.vip.12months.trial")
        click(R.id.containerButton)
        waitUntil("VIP") { detail().has("premium") }
        dialogs().last().dismiss()
        settle()
        regions.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil("the region") { detail()["preference"].asJsonObject["region"]?.asJsonObject?.get("country")?.asString == "US" }
        dialogs().forEach { it.dismiss() }
        idle()
        assertEquals(View.GONE, view<View>(R.id.buttonStoreVip).visibility)

        click(R.id.imageButtonSwitchCamera)
        settle()
        // As VIP, the switch takes effect at once, moving to the back camera without any dialog.
        assertEquals(CameraCapturerCompat.Source.BACK_CAMERA, cameraSource())
        assertEquals(emptyList<String>(), dialogNames())
    }
}
