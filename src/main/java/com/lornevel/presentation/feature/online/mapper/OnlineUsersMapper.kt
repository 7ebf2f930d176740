/*
 * Converts a domain OnlineUser into the presentation OnlineUser that the list displays, copying
 * each field one to one.
 */
package com.lornevel.presentation.feature.online.mapper

import com.lornevel.domain.feature.online.model.OnlineUser
import com.lornevel.presentation.feature.online.model.OnlineSectionVo

object OnlineUsersMapper {

    /**
     * Renames are the only change: receivedGifts becomes receivedGiftsCount, and callPriceGems
     * becomes gemsPerMinute.
     */
    fun mapOnlineUsersToVo(onlineUser: OnlineUser) = OnlineSectionVo.OnlineUser(
        userId = onlineUser.id,
        name = onlineUser.name,
        avatar = onlineUser.avatar,
        isPremium = onlineUser.isPremium,
        receivedGiftsCount = onlineUser.receivedGifts,
        receivedLikesCount = onlineUser.receivedLikes,
        receivedSuperLikesCount = onlineUser.receivedSuperLikes,
        birth = onlineUser.birth,
        region = onlineUser.region,
        gemsPerMinute = onlineUser.callPriceGems,
        rank = onlineUser.rank,
    )
}
