/*
 * Defines one payload shape for each websocket event kind, mapped to JSON by Gson through the
 * SerializedName keys. Every subclass hands its parent a fixed tag, the name of one EventDataType
 * constant, so an instance's kind is readable both as its Kotlin class and as the type string. The
 * sealed base lets a when over these payloads cover every kind without an else branch.
 */
package com.lornevel.infrastructure.feature.websocket.model

import com.google.gson.annotations.SerializedName
import com.lornevel.domain.feature.websocket.model.EventDataType
import com.lornevel.infrastructure.feature.gift.model.GiftDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto

/**
 * The tag is a parent-class field, and Gson writes inherited fields too, so a serialized payload
 * carries a "type" key holding, for example, the name of EventDataType.MATCHED.
 */
sealed class StompDataDto(@SerializedName("type") val type: String) {

    /**
     * Only price is nullable, so a match event may arrive with no price.
     */
    data class UserMatchedDto(
        @SerializedName("user") val user: VideoUserDto,
        @SerializedName("price") val price: String?,
    ): StompDataDto(EventDataType.MATCHED.name)

    data class UserConnectedDto(
        @SerializedName("id") val id: Long,
        @SerializedName("user") val user: VideoUserDto,
        @SerializedName("gems") val gems: Int,
        @SerializedName("premium") val premium: Boolean,
        @SerializedName("room") val room: String,
    ): StompDataDto(EventDataType.CONNECTED.name)

    data class TutorialDto(
        @SerializedName("uuid") val uuid: String,
        @SerializedName("url") val url: String,
    ): StompDataDto(EventDataType.TUTORIAL.name)

    data class LikedDto(
        @SerializedName("user") val user: VideoUserDto,
    ): StompDataDto(EventDataType.LIKED.name)

    data class DoubleLikedDto(
        @SerializedName("user") val user: VideoUserDto,
    ): StompDataDto(EventDataType.DOUBLELIKED.name)

    data class SuperLikedDto(
        @SerializedName("user") val user: VideoUserDto,
    ): StompDataDto(EventDataType.SUPERLIKED.name)

    /**
     * The Kotlin name callId differs from the JSON key direct_call_id, and the same key maps to
     * callId in the waiting, decline, start and termination payloads.
     */
    data class CallRequestDto(
        @SerializedName("requester") val requester: VideoUserDto,
        @SerializedName("direct_call_id") val callId: Long,
        @SerializedName("gems_per_minute") val gemsPerMinute: Int,
    ): StompDataDto(EventDataType.REQUEST.name)

    data class GiftReceivedDto(
        @SerializedName("gift") val gift: GiftDto,
        @SerializedName("giver") val giver: VideoUserDto,
    ): StompDataDto(EventDataType.GIFT.name)

    data class CallWaiting(
        @SerializedName("direct_call_id") val callId: Long,
        @SerializedName("requester") val requester: VideoUserDto,
    ): StompDataDto(EventDataType.WAITING.name)

    data class CallDecline(@SerializedName("direct_call_id") val callId: Long): StompDataDto(EventDataType.DECLINE.name)

    data class User(@SerializedName("user") val user: UserDetailDto): StompDataDto(EventDataType.USER.name)

    /**
     * Unlike the other call events, this one names the other party only by its numeric id rather
     * than by a user object.
     */
    data class StartCall(
        @SerializedName("direct_call_id") val callId: Long,
        @SerializedName("room_id") val roomId: String,
        @SerializedName("other_user_id") val userId: Long,
        @SerializedName("gems_per_minute") val gemsPerMinute: Int,
        @SerializedName("connection_id") val connectionId: Int,
    ): StompDataDto(EventDataType.START.name)

    data class CallTermination(
        @SerializedName("direct_call_id") val callId: Long,
        @SerializedName("termination") val termination: String,
    ): StompDataDto(EventDataType.TERMINATION.name)

    data class Error(@SerializedName("code") val code: String): StompDataDto(EventDataType.ERROR.name)

    /**
     * These three events carry no fields beyond the tag, so each is a single shared object rather
     * than a data class.
     */
    object Searching: StompDataDto(EventDataType.SEARCHING.name)

    object NoData: StompDataDto(EventDataType.NO_DATA.name)

    object Pong: StompDataDto(EventDataType.PONG.name)
}
