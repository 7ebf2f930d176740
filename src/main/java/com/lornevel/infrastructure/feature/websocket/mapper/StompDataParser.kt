/*
 * Turns raw JSON frames from the socket into typed DTOs, and outgoing requests into JSON, both
 * through the injected Gson instance. Incoming text goes to parseData, which reads the type and
 * hands the text to parseDataByType for the full decode. Every failure is caught there, so callers
 * only branch on the Result.
 */
package com.lornevel.infrastructure.feature.websocket.mapper

import com.google.gson.Gson
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.websocket.model.EventDataType
import com.lornevel.infrastructure.feature.video.model.StompRequestData
import com.lornevel.infrastructure.feature.websocket.model.StompDataDto
import cz.quatano.logger.logError

class StompDataParser(private val gson: Gson) {
    /**
     * Parsing takes two passes. First only the type field is read, then the whole JSON is read
     * again as the DTO class for that type. Malformed JSON, a missing type, a name not in
     * EventDataType, or a type with no DTO (ACCEPT) is logged and returned as an error Result
     * instead of thrown.
     */
    fun parseData(jsonData: String): Result<StompDataDto> {
        return try {
            // BasicTypeDataDto is read only for its type, and Gson skips the other fields, so this
            // first pass works for every event shape.
            val genericData = gson.fromJson(jsonData, BasicTypeDataDto::class.java)
            // valueOf needs the exact constant name, so a lower-case type such as "matched" fails
            // and lands in the catch.
            val eventType = EventDataType.valueOf(genericData.type)
            Result.success(parseDataByType(eventType, jsonData))
        } catch (e: Exception) {
            logError("Parsing stomp data failed", e)
            Result.error(ErrorResult())
        }
    }

    /**
     * Only the inner data payload is serialized; the StompRequestData wrapper itself never reaches
     * the JSON.
     */
    fun prepareRequestData(data: StompRequestData): String {
        return gson.toJson(data.data)
    }

    /**
     * This when has no else, so each new EventDataType must get a branch here. Searching, Pong and
     * NoData are objects returned without reading the body, because those events carry nothing
     * more.
     */
    private fun parseDataByType(type: EventDataType, jsonData: String): StompDataDto {
        // @formatter:off
        return when (type) {
            EventDataType.MATCHED          -> gson.fromJson(jsonData, StompDataDto.UserMatchedDto::class.java)
            EventDataType.SEARCHING        -> StompDataDto.Searching
            EventDataType.CONNECTED        -> gson.fromJson(jsonData, StompDataDto.UserConnectedDto::class.java)
            EventDataType.LIKED            -> gson.fromJson(jsonData, StompDataDto.LikedDto::class.java)
            EventDataType.SUPERLIKED       -> gson.fromJson(jsonData, StompDataDto.SuperLikedDto::class.java)
            EventDataType.DOUBLELIKED      -> gson.fromJson(jsonData, StompDataDto.DoubleLikedDto::class.java)
            EventDataType.ERROR            -> gson.fromJson(jsonData, StompDataDto.Error::class.java)
            EventDataType.TUTORIAL         -> gson.fromJson(jsonData, StompDataDto.TutorialDto::class.java)
            EventDataType.PONG             -> StompDataDto.Pong
            EventDataType.REQUEST          -> gson.fromJson(jsonData, StompDataDto.CallRequestDto::class.java)
            EventDataType.GIFT             -> gson.fromJson(jsonData, StompDataDto.GiftReceivedDto::class.java)
            EventDataType.WAITING          -> gson.fromJson(jsonData, StompDataDto.CallWaiting::class.java)
            EventDataType.DECLINE          -> gson.fromJson(jsonData, StompDataDto.CallDecline::class.java)
            EventDataType.ACCEPT           -> throw UnsupportedOperationException()
            EventDataType.USER             -> gson.fromJson(jsonData, StompDataDto.User::class.java)
            EventDataType.START            -> gson.fromJson(jsonData, StompDataDto.StartCall::class.java)
            EventDataType.TERMINATION      -> gson.fromJson(jsonData, StompDataDto.CallTermination::class.java)
            EventDataType.NO_DATA          -> StompDataDto.NoData
        }
        // @formatter:on
    }
}
