package com.lornevel.presentation.feature.textchat.mapper

import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.presentation.feature.textchat.model.RecentMatchesItemVo

object RecentMatchesMapper {

    /**
     * Creates a list of recently matched users; for non-premium members, users beyond the limit are blurred.
     */
    fun mapMatchedUserListToVo(
        matchedUser: List<MatchedUser>,
        isLoggedPremium: Boolean
    ): List<RecentMatchesItemVo> {
        return matchedUser.mapIndexed { index, item ->

            val isBlurredUser = isLoggedPremium.not() && index >= MAX_NOT_PREMIUM_MATCHED_USERS
            mapMatchedUserToVo(item, isBlurredUser)

        }
    }

    private fun mapMatchedUserToVo(
        matchedUser: MatchedUser,
        isBlurredUser: Boolean
    ): RecentMatchesItemVo =
        RecentMatchesItemVo.MatchedUser(
            userDbId = matchedUser.chatUser.userDbId,
            avatar = matchedUser.chatUser.avatar,
            name = matchedUser.chatUser.name,
            likeSent = matchedUser.likeSent,
            superLikeSent = matchedUser.superLikeSent,
            isOnline = matchedUser.chatUser.isOnline,
            isPremium = matchedUser.chatUser.isPremium,
            blurred = isBlurredUser
        )

    /**
     * Number of matched users shown unblurred to a non-premium account.
     */
    private const val MAX_NOT_PREMIUM_MATCHED_USERS = 5

}
