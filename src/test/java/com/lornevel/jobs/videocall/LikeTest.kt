/*
 * Checks the call's reactions in both directions. Ann's like and super like are checked on Bob's
 * queue and by their animations and sounds, with the super like gated behind a VIP purchase made
 * through the store offer. Bob's like, super like and gift are sent from his client and checked on
 * Ann's screen. assertShown consumes each animation start and sound, so the same reaction can be
 * checked again later.
 */
package com.lornevel.jobs.videocall

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.android.billingclient.api.PlayStoreStandIn
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class LikeTest : VideoCallSetup() {
    @Test
    fun `a like reaches Bob, a super like needs VIP, and what Bob sends shows with its animation and sound`() {
        // Bob owns VIP and gems, so his super like and gift go through; Ann starts with neither.
        val call = startCall(bobBuys = listOf(VIP, "com.lornevel.omgg.gems.300"))
        click(R.id.imageButtonLike)
        assertEquals(myId, await("LIKED")["user"].asJsonObject["id"].asLong)
        assertShown(R.id.animationLike, R.raw.liked_sound)
        // After Ann's like, the like button becomes INVISIBLE.
        assertEquals(View.INVISIBLE, call.requireView().findViewById<View>(R.id.imageButtonLike).visibility)

        // Without VIP a super like offers VIP; bought, it sends.
        click(R.id.imageButtonSuperLike)
        waitUntil("VIP offer") { find<StoreSubscriptionPromoBottomSheetFragment>() != null }
        // The purchase is queued before the plan is picked, so the store flow that the clicks
        // start returns the VIP subscription.
        PlayStoreStandIn.queuePurchase(VIP)
        click(R.id.containerShortPlan)
        click(R.id.containerButton)
        waitUntil("VIP") { call.requireView().findViewById<View>(R.id.buttonSuperLike).isShown }
        assertEquals("10", call.requireView().findViewById<Button>(R.id.buttonSuperLike).text)
        find<StoreSubscriptionPromoBottomSheetFragment>()?.dismiss()
        click(R.id.buttonSuperLike)
        assertEquals(myId, await("SUPERLIKED")["user"].asJsonObject["id"].asLong)
        assertShown(R.id.animationSuperLike, R.raw.kissed_sound)

        // Bob likes back: a like and a match; then a super like and a gift.
        passes(3)
        bob.send("/ws/like", """{"user_id":$myId}""")
        assertShown(R.id.animationLike, R.raw.liked_sound)
        passes(3)
        // Ann already liked Bob, so his like back plays the like animation and then the
        // double-like animation with the matched sound.
        assertShown(R.id.animationDoubleLike, R.raw.matched_sound)
        bob.send("/ws/superlike", """{"user_id":$myId}""")
        assertShown(R.id.animationSuperLike, R.raw.kissed_sound)
        bob.send("/ws/direct/gift", """{"recipient_id":$myId,"gift_uid":"gift-rose"}""")
        waitUntil("gift") { call.requireView().findViewById<ImageView>(R.id.imageViewGift).drawable != null }
    }

    companion object {
        /**
         * buy() treats this SKU as a subscription because it contains ".vip.".
         */
        const val VIP = "com.lornevel.omgg.vip.monthly"
    }
}
