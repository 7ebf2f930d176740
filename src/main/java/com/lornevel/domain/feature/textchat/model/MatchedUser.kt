/*
 * Couples a ChatUser with two sent-like flags and a creation Date.
 */
package com.lornevel.domain.feature.textchat.model

import java.util.Date

data class MatchedUser(
    val chatUser: ChatUser,
    val likeSent: Boolean,
    val superLikeSent: Boolean,
    val created: Date
)
