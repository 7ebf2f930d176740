/*
 * Checks the call screen's gift picker against the backend catalogue and follows a purchase
 * through. A gift that Ann can afford reaches Bob's queue and shows in the call, with gems
 * deducted. The same gift again, when it is no longer affordable, opens the gems store and charges
 * nothing.
 */
package com.lornevel.jobs.videocall

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.gift.view.PickGiftBottomSheet
import com.lornevel.presentation.feature.gift.view.component.GiftStoreItemView
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class GiftTest : VideoCallSetup() {
    @Test
    fun `the gift picker lists the backend's gifts, checks the gems and the gift reaches Bob`() {
        // Ann owns the 300-gem product before launch. Since the toolbar later shows 50, the
        // Diamond cost 300 - 50 = 250.
        val call = startCall(annBuys = listOf("com.lornevel.omgg.gems.300"))
        pickGift(page = 1, name = "Diamond")
        // Bob's GIFT message names the gift's uid and Ann as the giver.
        val gift = await("GIFT")
        assertEquals("gift-diamond", gift["gift"].asJsonObject["uid"].asString)
        assertEquals(myId, gift["giver"].asJsonObject["id"].asLong)
        waitUntil("the gift shown") { call.requireView().findViewById<ImageView>(R.id.imageViewGift).drawable != null }
        waitUntil("gems left") { call.requireView().findViewById<TextView>(R.id.textViewGemsCountToolbar).text == "50" }

        // 50 gems left: the same gift again opens the gems store instead.
        pickGift(page = 1, name = "Diamond")
        waitUntil("gems store") { find<StoreGemsBottomSheetFragment>() != null }
        // The backend still reports 50 gems, so the second attempt was not charged.
        assertEquals(50, me.call("GET", "api/v1/user/me")["gems"].asInt)
    }

    /** Opens the picker, checks the catalogue it lists and picks the named gift from the page. */
    private fun pickGift(page: Int, name: String) {
        click(R.id.imageButtonSendGift)
        waitUntil("gift picker") { find<PickGiftBottomSheet>()?.isResumed == true }
        val picker = find<PickGiftBottomSheet>()!!
        // Page index 1 is the picker's second page, where the named gift is expected.
        picker.requireView().findViewById<ViewPager2>(R.id.viewPagerGifts).currentItem = page
        // Gathers the four gift slots of every page fragment that has a view. Slots with nothing
        // in them carry a null gift.
        fun items() = fragments(picker.childFragmentManager).mapNotNull { it.view }
            .flatMap { v -> listOf(R.id.giftItem1, R.id.giftItem2, R.id.giftItem3, R.id.giftItem4).map { v.findViewById<GiftStoreItemView>(it) } }
        // Pages load asynchronously, so the wait ends only once six slots hold gifts.
        waitUntil("gifts") { items().count { it.gift != null } == 6 }
        // The names come back in slot order across pages, so the catalogue's order is checked as
        // well as its contents.
        assertEquals(listOf("Rose", "Heart", "Kiss", "Teddy bear", "Champagne", "Diamond"), items().mapNotNull { it.gift?.name })
        items().first { it.gift?.name == name }.performClick()
        idle()
    }
}
