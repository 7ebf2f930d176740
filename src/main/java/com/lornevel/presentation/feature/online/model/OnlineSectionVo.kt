/*
 * Defines the items of the online users list as a sealed hierarchy, which currently has one
 * subtype.
 */
package com.lornevel.presentation.feature.online.model

import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.region.model.Region
import java.util.Date

sealed class  OnlineSectionVo {

    /**
     * Returns true only when both values are OnlineUser with the same userId. Content changes are
     * left to data class equality.
     */
    fun areItemsTheSame(onlineUserVo: OnlineSectionVo) =
        this is OnlineUser &&
                onlineUserVo is OnlineUser &&
                userId == onlineUserVo.userId


    data class OnlineUser(
        val userId: Long,
        val name: String,
        val avatar: ImageFile,
        val isPremium: Boolean,
        val receivedGiftsCount: Int,
        val receivedLikesCount: Int,
        val receivedSuperLikesCount: Int,
        val birth: Date,
        val gemsPerMinute: Int,
        val region: Region?,
        val rank: Int
    ) : OnlineSectionVo()
}
