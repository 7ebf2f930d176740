/*
 * Converts text chat DTOs into domain models and builds new DTOs for conversations, text messages
 * and gifts. The type strings "message", "gift" and "call" go through mapMessageType and decide
 * both the conversation preview text and the kind of chat item. Preview strings come from a
 * Context injected through Koin, so Koin must be started before a preview is built. Malformed call
 * JSON and birth dates become empty or null results instead of exceptions, but an unknown gender
 * string still throws.
 */
package com.lornevel.infrastructure.feature.textchat.mapper

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.model.TextChatItem
import com.lornevel.domain.feature.textchat.model.TextChatMessageType
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.infrastructure.R
import com.lornevel.infrastructure.feature.file.FileUtils
import com.lornevel.infrastructure.feature.textchat.model.CallMessageDataDto
import com.lornevel.infrastructure.feature.textchat.model.ChatUserDto
import com.lornevel.infrastructure.feature.textchat.model.ConversationDto
import com.lornevel.infrastructure.feature.textchat.model.ConversationMembers
import com.lornevel.infrastructure.feature.textchat.model.ConversationUpdateDto
import com.lornevel.infrastructure.feature.textchat.model.LastMessageCallDto
import com.lornevel.infrastructure.feature.textchat.model.MatchedUserDto
import com.lornevel.infrastructure.feature.textchat.model.MessageDto
import com.lornevel.infrastructure.feature.textchat.model.PushPreferencesDto

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.koin.core.KoinComponent
import org.koin.core.inject

object TextChatMapper : KoinComponent {

    /**
     * Injected lazily, so it is first resolved when a CALL or GIFT preview is built.
     */
    private val context: Context by inject()

    fun mapChatUserToDo(chatUserDto: ChatUserDto, userDbId: String): ChatUser {
        return ChatUser(
            userDbId = userDbId,
            name = chatUserDto.name,
            avatar = mapAvatarUrlToImageFile(chatUserDto.avatar),
            isOnline = chatUserDto.isOnline,
            isPremium = chatUserDto.premium,
            birth = chatUserDto.birth?.let { mapStringDateToObject(it) },
            country = chatUserDto.country,
            gender = mapGenderToObject(chatUserDto.gender),
            callPriceGems = chatUserDto.callPrice
        )
    }

    fun mapMatchedUsedToDo(matchedUser: MatchedUserDto, chatUser: ChatUser): MatchedUser {
        return MatchedUser(
            chatUser,
            likeSent = isLikeSent(matchedUser),
            superLikeSent = isSuperLikeSent(matchedUser),
            created = Date(matchedUser.created)
        )
    }

    /**
     * Any type other than "LIKED" or "KISSED" leaves both flags false.
     */
    private fun isSuperLikeSent(matchedUserDto: MatchedUserDto) = matchedUserDto.type == "KISSED"

    private fun isLikeSent(matchedUserDto: MatchedUserDto) = matchedUserDto.type == "LIKED"

    private fun mapGenderToObject(gender: String): UserGender {
        // valueOf throws IllegalArgumentException for a string that is not exactly the name of a
        // UserGender constant.
        return UserGender.valueOf(gender)
    }

    private fun mapStringDateToObject(birth: String): Date? {
        // Expects input such as "1990-05-01T00:00:00.000Z". 'Z' is matched as a literal and no
        // time zone is set, so the device's default zone is used. A new formatter is made on each
        // call because SimpleDateFormat is not thread-safe.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        return try {
            formatter.parse(birth)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    // The avatar file name without its ".jpg" extension is the file UUID
    private fun mapAvatarUrlToImageFile(avatarName: String?): ImageFile? {
        return avatarName?.let {
            // For example "avatars/ab12.jpg" becomes "ab12"; a name with no slash is used whole.
            val avatarUUID = FileUUID(avatarName.substringAfterLast("/").replace(".jpg", ""))
            ImageFile(
                fileUuid = avatarUUID,
                fileUrl = FileUtils.generateUrl(avatarUUID)
            )
        }
    }

    fun createNewConversation(
        loggedUserDbId: String,
        withUserDbId: String,
        createdTimestamp: Map<String, String>
    ): ConversationUpdateDto {
        return ConversationUpdateDto().apply {
            // The created map is stored as given, with no changes.
            created = createdTimestamp
            members = ConversationMembers().apply {
                createdBy = loggedUserDbId
                otherMembers = listOf(withUserDbId)
            }
            // The conversation starts with no last message or timestamp; the first message fills
            // these in. Until then, mapConversationDtoToDo returns null for it.
            lastMessage = null
            // The conversation id is a fresh random UUID, not derived from the two members.
            id = UUID.randomUUID().toString()
            lastMessageTimestamp = null
            payed = false
        }
    }

    fun createNewTexMessage(
        loggedUserDbId: String,
        messageText: String
    ): MessageDto {
        return MessageDto().apply {
            created = Date().time
            body = messageText
            sender = loggedUserDbId
            type = "message"
        }
    }

    /**
     * For gifts the body carries the gift uid; mapMessageDtoToTextMessage passes it back out as
     * the gift item's content.
     */
    fun createNewGiftMessage(loggedUserDbId: String, giftUid: String) = MessageDto().apply {
        created = Date().time
        body = giftUid
        sender = loggedUserDbId
        type = "gift"
    }

    fun mapConversationDtoToDo(
        conversationDto: ConversationDto,
        withUser: ChatUser?,
        isLastMessageRead: Boolean
    ): ConversationOverview? {

        // A conversation is mapped only when it has both a last message timestamp and a last
        // message; otherwise the result is null.
        val longValue = conversationDto.lastMessageTimestamp ?: return null
        val messageType = mapMessageType(conversationDto.lastMessageType)

        return conversationDto.lastMessage?.let { lastMessage ->
            ConversationOverview(
                conversationId = conversationDto.id,
                withUser = withUser,
                payed = conversationDto.payed,
                lastMessage = prepareLastMessage(
                    conversationDto = conversationDto,
                    messageType = messageType,
                    withUser = withUser
                ),
                lastMessageDate = Date(longValue),
                lastMessageType = messageType,
                lastMessageSender = conversationDto.lastMessageSender,
                isLastMessageRead = isLastMessageRead
            )
        }
    }

    private fun prepareLastMessage(
        conversationDto: ConversationDto,
        messageType: TextChatMessageType,
        withUser: ChatUser?
    ): String {
        // True when the last sender is not the partner. With a null withUser, this reduces to
        // lastMessageSender being non-null.
        val isFromUser = conversationDto.lastMessageSender != withUser?.userDbId
        return when (messageType) {
            TextChatMessageType.CALL -> {
                val call = try {
                    // For calls, lastMessage holds JSON. A parse error is recorded to Crashlytics,
                    // and both that and a null result give an empty preview.
                    Gson().fromJson(conversationDto.lastMessage, LastMessageCallDto::class.java)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                    null
                } ?: return ""
                when (call.termination) {
                    "TIMED_OUT", "DECLINED" -> {
                        context.getString(R.string.conversations_last_message_missed_call)
                    }
                    else -> {
                        // Integer division by 60 plus one: 0 and 59 give 1, 60 gives 2, 125 gives
                        // 3. The value both selects the plural form and fills the format argument.
                        val duration = (call.duration / 60) + 1
                        context.resources.getQuantityString(
                            R.plurals.conversations_last_message_video_call,
                            duration,
                            duration
                        )
                    }
                }.orEmpty()
            }
            TextChatMessageType.GIFT -> {
                if (isFromUser) {
                    context.getString(R.string.conversations_last_message_sent_a_gift)
                } else {
                    context.getString(R.string.conversations_last_message_received_a_gift)
                }
            }
            TextChatMessageType.TEXT_MESSAGE -> conversationDto.lastMessage.orEmpty()
            TextChatMessageType.UNKNOWN -> ""
        }
    }

    /**
     * These strings must match the ones written by createNewTexMessage and createNewGiftMessage;
     * null or any other value maps to UNKNOWN.
     */
    private fun mapMessageType(lastMessageType: String?): TextChatMessageType {
        return when (lastMessageType) {
            "message" -> TextChatMessageType.TEXT_MESSAGE
            "gift" -> TextChatMessageType.GIFT
            "call" -> TextChatMessageType.CALL
            else -> TextChatMessageType.UNKNOWN
        }
    }

    fun mapMessageDtoToTextMessage(
        dto: MessageDto,
        loggedUserDbId: String
    ): TextChatItem {

        val messageType = mapMessageType(dto.type)
        return when (messageType) {
            TextChatMessageType.TEXT_MESSAGE -> {
                // Sent or received is chosen only by comparing the sender with the logged user's
                // id; the same check decides outgoing or incoming calls and sent or received
                // gifts.
                if (dto.sender == loggedUserDbId) {
                    TextChatItem.TextMessage.SentMessage(dto.body, Date(dto.created))
                } else {
                    TextChatItem.TextMessage.ReceivedMessage(dto.body, Date(dto.created))
                }
            }
            TextChatMessageType.CALL -> {
                // A call body that fails to parse, or parses to null, becomes an UnknownItem that
                // keeps the message's timestamp.
                parseCallMessageData(dto.body)?.let { callData ->
                    if (dto.sender == loggedUserDbId) {
                        TextChatItem.CallMessage.OutgoingCall(duration = callData.duration, created = Date(dto.created))
                    } else {
                        TextChatItem.CallMessage.IncomingCall(duration = callData.duration, created = Date(dto.created))
                    }
                } ?: TextChatItem.UnknownItem(Date(dto.created))
            }
            TextChatMessageType.GIFT -> {
                if (dto.sender == loggedUserDbId) {
                    TextChatItem.GiftMessage.SentGift(dto.body, Date(dto.created))
                } else {
                    TextChatItem.GiftMessage.ReceivedGift(dto.body, Date(dto.created))
                }
            }

            else -> {
                TextChatItem.UnknownItem(Date(dto.created))
            }
        }
    }

    fun mapPushPreferencesDtoToDo(dto: PushPreferencesDto) = PushPreferences(
        isMuted = dto.isMuted
    )

    private fun parseCallMessageData(jsonData: String?): CallMessageDataDto? {
        return try {
            // Gson returns null for null or empty input, so the caller's fallback covers an empty
            // body as well as malformed JSON.
            Gson().fromJson(jsonData, CallMessageDataDto::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
