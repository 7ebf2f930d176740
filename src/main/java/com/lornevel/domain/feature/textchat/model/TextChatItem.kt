/*
 * Models chat timeline entries as a closed hierarchy sharing a creation date: text, gift and call
 * entries split into sent/received or outgoing/incoming leaves, plus UnknownItem, so a when over
 * TextChatItem can be exhaustive.
 */
package com.lornevel.domain.feature.textchat.model

import java.util.Date

/**
 * Each leaf redeclares the inherited open properties as its own constructor vals, so data class
 * equality, hashCode and copy include them.
 */
sealed class TextChatItem(open val created: Date) {
    data class UnknownItem(override val created: Date) : TextChatItem(created)

    sealed class TextMessage(open val messageText: String, override val created: Date) :
        TextChatItem(created) {
        data class SentMessage(override val messageText: String, override val created: Date) :
            TextMessage(messageText, created)

        data class ReceivedMessage(override val messageText: String, override val created: Date) :
            TextMessage(messageText, created)
    }

    sealed class GiftMessage(open val giftUid: String, override val created: Date) :
        TextChatItem(created) {

        data class SentGift(override val giftUid: String, override val created: Date) :
            GiftMessage(giftUid, created)

        data class ReceivedGift(override val giftUid: String, override val created: Date) :
            GiftMessage(giftUid, created)
    }

    sealed class CallMessage(open val duration: Int, override val created: Date) :
        TextChatItem(created) {
        data class OutgoingCall(override val duration: Int, override val created: Date) :
            CallMessage(duration, created)

        /**
         * Parameters run created then duration, the reverse of OutgoingCall, so positional
         * construction differs between the two.
         */
        data class IncomingCall(override val created: Date, override val duration: Int) :
            CallMessage(duration, created)
    }
}
