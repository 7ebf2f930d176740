/*
 * Describes one entry of a recent-matches list and the click action that entry can raise.
 * MatchedUser is the only subtype, so areItemsTheSame has a single branch, and it returns false
 * for any argument that is not a MatchedUser.
 */
package com.lornevel.presentation.feature.textchat.model

import com.lornevel.domain.feature.file.model.ImageFile

sealed class RecentMatchesItemVo {

    fun areItemsTheSame(recentMatchedItemVo: RecentMatchesItemVo): Boolean {
        return when (this) {
            is MatchedUser -> {
                if (recentMatchedItemVo is MatchedUser) {
                    // Avatars match when their fileUuid values match, so two null avatars count as
                    // equal. The blurred field is not compared, so two users who differ only in
                    // blurred count as the same item.
                    avatar?.fileUuid == recentMatchedItemVo.avatar?.fileUuid
                            && userDbId == recentMatchedItemVo.userDbId
                            && name == recentMatchedItemVo.name
                            && isPremium == recentMatchedItemVo.isPremium
                            && isOnline == recentMatchedItemVo.isOnline
                            && likeSent == recentMatchedItemVo.likeSent
                            && superLikeSent == recentMatchedItemVo.superLikeSent
                } else {
                    false
                }
            }
        }
    }

    data class MatchedUser(
        val userDbId: String,
        val name: String,
        val avatar: ImageFile?,
        val isOnline: Boolean,
        val isPremium: Boolean,
        val likeSent: Boolean,
        val superLikeSent: Boolean,
        val blurred: Boolean,
    ) : RecentMatchesItemVo()

    sealed class ItemDetailAction {
        class MatchedUserClick(val dbId: String) : ItemDetailAction()
    }
}
