/*
 * Two counts: the likes and the super likes the user has received.
 */
package com.lornevel.domain.feature.user.model

data class UserReceivedLikes(val receivedLikes: Int, val receivedSuperLikes: Int)
