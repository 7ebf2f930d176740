/*
 * Turns domain conversation data into view objects. Overview rows copy fields directly, and the
 * user fields become null when withUser is absent. Message lists are sorted by creation time,
 * given time headers, mapped one by one and returned newest first. Gift messages look up their
 * gift in the supplied list and are dropped when no gift matches, and item types with no branch
 * are also dropped.
 */
package com.lornevel.presentation.feature.textchat.mapper

import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.model.TextChatItem
import com.lornevel.presentation.feature.textchat.model.ConversationVo
import com.lornevel.presentation.feature.textchat.model.ConversationsOverviewVo

object ConversationMapper {

    /**
     * Until this time, there should be no Time displayed between chat messages.
     */
    private const val MIN_MESSAGE_DELAY_FOR_SHOW_TIME = 120_000 // 2 min

    fun mapConversationOverviewToVo(
        data: ConversationOverview,
    ): ConversationsOverviewVo.ConversationItem {
        return ConversationsOverviewVo.ConversationItem(
            conversationId = data.conversationId,
            userDbId = data.withUser?.userDbId,
            name = data.withUser?.name,
            avatar = data.withUser?.avatar,
            isOnline = data.withUser?.isOnline,
            isPremium = data.withUser?.isPremium,
            lastMessage = data.lastMessage,
            lastMessageTime = data.lastMessageDate,
            isLastMessageRead = data.isLastMessageRead,
            lastMessageType = data.lastMessageType
        )
    }

    fun mapConversationMessageToVo(
        data: List<TextChatItem>,
        giftList: List<Gift>
    ): List<ConversationVo> {
        val voList = mutableListOf<ConversationVo>()
        // Holds the time of the last header emitted, not of the last message. It is null before
        // the first message, so the oldest message always gets a header.
        var lastShownTime: Long? = null
        // The ascending sort makes each gap measure forward from the previous header.
        data.sortedBy { it.created }.forEach { message ->
            if (lastShownTime == null ||
                checkShowTimestamp(
                    currentMessage = message,
                    lastShownTime = lastShownTime
                )
            ) {
                lastShownTime = message.created.time
                // The header is added before its message here, so after the final reversal it
                // comes after that message in list order.
                voList += ConversationVo.TimeHeaderSent(
                    time = message.created
                )
            }

            // A null result skips only the message: its header, if added, stays in the list and
            // lastShownTime has already advanced.
            mapConversationMessageToVo(message, giftList)?.let { vo ->
                voList += vo
            }
        }
        // Turns oldest-first building order into newest-first output.
        return voList.reversed()
    }

    /**
     * The comparison is strictly greater, so a gap of exactly 120000 gives no header.
     */
    private fun checkShowTimestamp(currentMessage: TextChatItem, lastShownTime: Long?): Boolean =
        lastShownTime == null || currentMessage.created.time - (lastShownTime) > MIN_MESSAGE_DELAY_FOR_SHOW_TIME

    private fun mapConversationMessageToVo(
        data: TextChatItem,
        giftList: List<Gift>
    ): ConversationVo? {
        // The else branch returns null for any other item type, which the caller skips.
        return when (data) {

            is TextChatItem.TextMessage.ReceivedMessage -> {
                ConversationVo.ReceivedMessage(
                    text = data.messageText,
                    createdTimestamp = data.created
                )
            }

            is TextChatItem.TextMessage.SentMessage -> {
                ConversationVo.SentMessage(
                    text = data.messageText,
                    createdTimestamp = data.created
                )
            }

            is TextChatItem.GiftMessage.ReceivedGift -> {
                // A gift uid with no match in giftList yields null, which drops the message.
                val gift = getGiftByUid(data.giftUid, giftList)
                if (gift != null) {
                    ConversationVo.ReceivedGift(
                        gift = gift,
                        createdTimestamp = data.created
                    )
                } else {
                    null
                }
            }

            is TextChatItem.GiftMessage.SentGift -> {
                val gift = getGiftByUid(data.giftUid, giftList)
                if (gift != null) {
                    ConversationVo.SentGift(
                        gift = gift,
                        createdTimestamp = data.created
                    )
                } else {
                    null
                }
            }

            is TextChatItem.CallMessage.IncomingCall -> {
                // Call entries keep only the duration, and no timestamp is passed to the view
                // object.
                ConversationVo.IncomingCall(
                    duration = data.duration
                )
            }

            is TextChatItem.CallMessage.OutgoingCall -> {
                ConversationVo.OutgoingCall(
                    duration = data.duration
                )
            }

            else -> null
        }
    }

    /**
     * This is a linear scan, and the first gift with the uid wins if uids repeat.
     */
    private fun getGiftByUid(giftUid: String, giftList: List<Gift>): Gift? =
        giftList.firstOrNull { it.uid == giftUid }

}
