/*
 * Converts parsed socket DTOs into domain events for two channels, matchmaking and direct calls,
 * and returns null for any DTO a channel does not handle, so a caller can pass the same parsed DTO
 * to either function and drop the nulls. Both functions share private helpers that build a
 * VideoUser, with its avatar image and its region, from the nested user DTO. The three like kinds
 * map on both channels, while call-specific and matchmaking-specific DTOs map on only one.
 */
package com.lornevel.infrastructure.feature.websocket.mapper

import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.video.model.CallTerminationType
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.domain.feature.websocket.model.VideoUser
import com.lornevel.infrastructure.feature.file.FileUtils
import com.lornevel.infrastructure.feature.gift.mapper.GiftMapper
import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper
import com.lornevel.infrastructure.feature.websocket.model.AvatarDto
import com.lornevel.infrastructure.feature.websocket.model.CountryDto
import com.lornevel.infrastructure.feature.websocket.model.StompDataDto
import com.lornevel.infrastructure.feature.websocket.model.StompErrorType
import com.lornevel.infrastructure.feature.websocket.model.VideoUserDto

object StompDataMapper {
    /**
     * Returns null for each DTO that only direct calls use, such as CallRequestDto, StartCall or
     * Error, so this channel never sees them.
     */
    fun mapMatchmakingDataDtoToDo(dto: StompDataDto): EventData.MatchmakingEvent? {
        return when (dto) {
            is StompDataDto.UserMatchedDto ->
                EventData.MatchmakingEvent.UserMatched(
                    mapVideoUser(dto.user)
                )
            is StompDataDto.UserConnectedDto ->
                EventData.MatchmakingEvent.UserConnected(
                    mapVideoUser(dto.user),
                    dto.room,
                    dto.gems,
                    dto.premium,
                    dto.id
                )
            is StompDataDto.Searching -> EventData.MatchmakingEvent.Searching
            is StompDataDto.LikedDto -> EventData.MatchmakingEvent.Liked(
                mapVideoUser(dto.user)
            )
            is StompDataDto.SuperLikedDto -> EventData.MatchmakingEvent.SuperLiked(
                mapVideoUser(dto.user)
            )
            is StompDataDto.DoubleLikedDto -> EventData.MatchmakingEvent.DoubleLiked(
                mapVideoUser(dto.user)
            )
            is StompDataDto.TutorialDto -> EventData.MatchmakingEvent.Tutorial(dto.url, dto.uuid)
            StompDataDto.NoData -> EventData.MatchmakingEvent.NoData
            // A Pong keepalive carries nothing for listeners, so it becomes the same NoData event
            // as an empty message.
            StompDataDto.Pong -> EventData.MatchmakingEvent.NoData
            else -> null
        }
    }

    /**
     * Returns null for matchmaking-only DTOs (matched, connected, searching, tutorial, no data,
     * pong), so direct-call listeners receive only call traffic and the three like kinds.
     */
    fun mapDirectCallEventDtoToDo(dto: StompDataDto): EventData.DirectCallEvent? {
        return when (dto) {
            is StompDataDto.CallRequestDto -> EventData.DirectCallEvent.CallRequest(
                mapVideoUser(dto.requester),
                dto.callId,
                dto.gemsPerMinute
            )
            is StompDataDto.GiftReceivedDto -> EventData.DirectCallEvent.GiftReceived(
                mapVideoUser(dto.giver),
                GiftMapper.mapGiftDtoToDo(dto.gift)
            )
            is StompDataDto.CallDecline -> EventData.DirectCallEvent.CallDecline(
                dto.callId
            )
            is StompDataDto.CallWaiting -> EventData.DirectCallEvent.CallWaiting(
                dto.callId,
                mapVideoUser(dto.requester)
            )
            is StompDataDto.User -> EventData.DirectCallEvent.User(
                UserDataMapper.mapUserDetailDtoToDo(dto.user)
            )
            is StompDataDto.LikedDto -> EventData.DirectCallEvent.Liked(
                mapVideoUser(dto.user)
            )
            is StompDataDto.SuperLikedDto -> EventData.DirectCallEvent.SuperLiked(
                mapVideoUser(dto.user)
            )
            is StompDataDto.DoubleLikedDto -> EventData.DirectCallEvent.DoubleLiked(
                mapVideoUser(dto.user)
            )
            is StompDataDto.StartCall -> EventData.DirectCallEvent.StartCall(
                dto.callId,
                dto.roomId,
                dto.userId,
                dto.gemsPerMinute,
                dto.connectionId
            )
            is StompDataDto.CallTermination -> {
                EventData.DirectCallEvent.CallTermination(
                    dto.callId,
                    CallTerminationType.parse(dto.termination)
                )
            }
            is StompDataDto.Error -> {
                // Only a DIRECT_CALL_BUSY error code becomes an event, and an UNKNOWN code yields
                // null, so that error is dropped. This inner when has no else, so any new
                // StompErrorType value needs a branch here or the code will not compile.
                when (StompErrorType.parseCode(dto.code)) {
                    StompErrorType.DIRECT_CALL_BUSY -> EventData.DirectCallEvent.DirectCallBusy
                    StompErrorType.UNKNOWN -> null
                }
            }
            else -> null
        }
    }

    /**
     * UserGender.valueOf throws IllegalArgumentException when the gender string does not exactly
     * match a constant name. Nothing here catches it, so it escapes to the caller of either
     * mapping function.
     */
    private fun mapVideoUser(userDto: VideoUserDto): VideoUser {
        return VideoUser(
            userDto.id,
            userDto.name, userDto.premium, userDto.birth, UserGender.valueOf(userDto.gender),
            mapAvatarToDo(userDto.avatar), mapCountryDtoToRegion(userDto.country)
        )
    }

    /**
     * A null country gives a null region. The id is always 0, and the country's own id is stored
     * in country.
     */
    fun mapCountryDtoToRegion(country: CountryDto?): Region? {
        return country?.let {
            Region(
                id = 0,
                name = it.name,
                country = it.id
            )
        }
    }

    /**
     * A missing avatar gives a null image; otherwise the same uuid serves both as the file id and
     * as the input FileUtils.generateUrl uses to build the file URL.
     */
    private fun mapAvatarToDo(dto: AvatarDto?): ImageFile? {
        return if (dto == null) {
            null
        } else {
            ImageFile(
                fileUuid = FileUUID(dto.uuid),
                name = dto.name,
                fileUrl = FileUtils.generateUrl(FileUUID(dto.uuid))
            )
        }
    }
}
