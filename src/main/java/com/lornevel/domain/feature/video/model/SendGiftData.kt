/*
 * The same gift request, but it identifies the recipient by a numeric Long id.
 */
package com.lornevel.domain.feature.video.model

data class SendGiftData(val recipientUserId: Long, val giftUid: String)
