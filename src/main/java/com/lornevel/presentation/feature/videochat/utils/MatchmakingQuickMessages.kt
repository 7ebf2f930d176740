/*
 * Supplies a tip or promo line for display during matchmaking, picked at random from a fixed list
 * on each read.
 */
package com.lornevel.presentation.feature.videochat.utils

import kotlin.random.Random

object MatchmakingQuickMessages {
    /**
     * Holds 14 messages. Adding or removing entries needs no other change, because the picker uses
     * the list size.
     */
    private val messagesArray = listOf(
        "Reporting a user immediately stops the Video Chat ‼️",
        "Report anyone mean or gross so that we can ban them ‼️",
        "To find more matches you like just buy gems or VIP \uD83D\uDE0D",
        "Blur effect protects you from yucky content. You can disable it in the Match Filter.",
        "Don’t be naughty \uD83D\uDCA6\uD83C\uDF46, inappropriate behaviour will result in a ban!",
        "Girls have a higher risk of getting pregnant than boys \uD83D\uDE48",
        "Why so serious? Need a smile on the face \uD83D\uDE01",
        "Have you tried OMGG with your pet? It works! \uD83D\uDE3A",
        "Nudity is strictly prohibited.‼️",
        "Nudity and pornography is not tolerated. ‼️",
        "Offensive language is not tolerated.‼️",
        "To meet people around the world use our region filters!  \uD83C\uDF0E",
        "No \uD83C\uDF46 or \uD83C\uDF51 please, or you'll be banished",
        "Being polite is the new cool \uD83D\uDE0E"
    )

    /**
     * Recomputed on every access, so two reads can differ or repeat. Random.nextInt(size) gives 0
     * to size-1, which is 0 to 13 here, so the index is always in bounds.
     */
    val randomQuickMessage: String
        get() = messagesArray[Random.nextInt(messagesArray.size)]
}
