/*
 * Gson model of one user in the online-users response. SerializedName binds each property to its
 * JSON key; for example, "premium" maps to isPremium and "call_price" maps to callPriceGems. Only
 * isPremium and country are declared nullable, and the mapper replaces a null premium flag with
 * false.
 */
package com.lornevel.infrastructure.feature.online.model

import com.google.gson.annotations.SerializedName
import com.lornevel.infrastructure.feature.file.model.ImageFileDto
import com.lornevel.infrastructure.feature.websocket.model.CountryDto

import java.util.Date

data class OnlineUserDto(
    @SerializedName("id")
    val userId: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("premium")
    val isPremium: Boolean?,

    @SerializedName("birth")
    val birth: Date,

    @SerializedName("gender")
    val gender: String,

    @SerializedName("avatar")
    val avatar: ImageFileDto,

    @SerializedName("country")
    val country: CountryDto?,

    @SerializedName("received_gifts")
    val receivedGifts: Int,

    @SerializedName("received_likes")
    val receivedLikes: Int,

    @SerializedName("received_superlikes")
    val receivedSuperLikes: Int,

    @SerializedName("rank")
    val rank: Int,

    @SerializedName("call_price")
    val callPriceGems: Int
)
