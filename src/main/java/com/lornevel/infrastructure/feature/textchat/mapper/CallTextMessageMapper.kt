/*
 * Builds outgoing call text message DTOs, stamped with the current epoch milliseconds and the
 * logged user's uid and name. It also maps stored DTOs back to CallTextMessage, turning the
 * millisecond timestamp into a Date and attaching an optional translated body.
 */
package com.lornevel.infrastructure.feature.textchat.mapper

import com.lornevel.domain.feature.textchat.model.call.CallTextMessage
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.infrastructure.feature.textchat.model.CallTextMessageDto

import java.util.Date

object CallTextMessageMapper {

    fun createNewCallTexMessage(loggedUser: UserDetail, messageText: String): CallTextMessageDto {
        return CallTextMessageDto().apply {
            created = Date().time
            body = messageText
            sender = loggedUser.uid
            senderName = loggedUser.name
        }
    }

    fun mapCallTextMessageDtoToDo(
        dto: CallTextMessageDto,
        translatedText: String? = null
    ): CallTextMessage {
        return CallTextMessage(
            senderUid = dto.sender,
            senderName = dto.senderName,
            body = dto.body,
            translatedBody = translatedText,
            created = Date(dto.created)
        )
    }
}
