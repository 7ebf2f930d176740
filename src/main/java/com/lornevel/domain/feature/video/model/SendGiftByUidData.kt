/*
 * Pairs a recipient's string database id with the uid of the gift to send.
 */
package com.lornevel.domain.feature.video.model

data class SendGiftByUidData(val recipientUserDbId: String, val giftUid: String)
