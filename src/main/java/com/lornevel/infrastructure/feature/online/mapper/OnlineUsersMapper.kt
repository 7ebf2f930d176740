/*
 * Converts the decoded online-users response into the domain OnlineUsersPage. Only the page
 * number, page size and mapped items are copied; the totals and next/prev links do not go into the
 * page. Each user is converted field by field, and the gender, avatar and country conversions are
 * delegated to the user, image-file and websocket mappers.
 */
package com.lornevel.infrastructure.feature.online.mapper

import com.lornevel.domain.feature.online.model.OnlineUser
import com.lornevel.domain.feature.online.model.OnlineUsersPage
import com.lornevel.infrastructure.feature.file.mapper.ImageFileMapper
import com.lornevel.infrastructure.feature.online.model.OnlineUserDto
import com.lornevel.infrastructure.feature.online.model.OnlineUsersResponseDto
import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper
import com.lornevel.infrastructure.feature.websocket.mapper.StompDataMapper

object OnlineUsersMapper {
    fun mapOnlineUsersResponseDtoToDo(dto: OnlineUsersResponseDto): OnlineUsersPage {
        val currentPageSize = dto.currentPageSize
        val currentPage = dto.currentPage
        val items = mapOnlineUsers(dto.items)
        // The constructor arguments are positional: page number first, then page size, then items.
        val pageList = OnlineUsersPage(currentPage, currentPageSize, items)

        return pageList
    }

    private fun mapOnlineUsers(items: List<OnlineUserDto>): List<OnlineUser> {
        // Order is preserved. A missing premium flag becomes false, and a null country is passed
        // unchanged to mapCountryDtoToRegion.
        return items.map { user ->
            OnlineUser(
                id = user.userId,
                name = user.name,
                isPremium = user.isPremium ?: false,
                birth = user.birth,
                gender = UserDataMapper.parseUserGender(user.gender),
                avatar = ImageFileMapper.mapImageFileDtoToDo(user.avatar),
                region = StompDataMapper.mapCountryDtoToRegion(user.country),
                receivedGifts = user.receivedGifts,
                receivedLikes = user.receivedLikes,
                receivedSuperLikes = user.receivedSuperLikes,
                rank = user.rank,
                callPriceGems = user.callPriceGems
            )
        }
    }
}
