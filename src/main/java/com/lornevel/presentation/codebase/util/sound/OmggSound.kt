/*
 * Lists each playable sound as a singleton object carrying the raw audio resource that playSound
 * loads.
 */
package com.lornevel.presentation.codebase.util.sound

import com.lornevel.presentation.R

sealed class OmggSound(val resourceId: Int) {
    object Liked : OmggSound(R.raw.liked_sound)
    object SuperLiked : OmggSound(R.raw.kissed_sound)
    object Matched : OmggSound(R.raw.matched_sound)
    object Gift : OmggSound(R.raw.gift_sound)
    object IncomingCall : OmggSound(R.raw.incoming_call)
    object OutgoingCall : OmggSound(R.raw.outgoing_call)
}
