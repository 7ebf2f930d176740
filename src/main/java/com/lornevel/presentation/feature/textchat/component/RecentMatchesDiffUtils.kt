/*
 * Lets DiffUtil match recent-match items by their own areItemsTheSame and compare their contents
 * with equals.
 */
package com.lornevel.presentation.feature.textchat.component

import androidx.recyclerview.widget.DiffUtil

import com.lornevel.presentation.feature.textchat.model.RecentMatchesItemVo

class RecentMatchesDiffUtils : DiffUtil.ItemCallback<RecentMatchesItemVo>() {
    override fun areItemsTheSame(oldItem: RecentMatchesItemVo, newItem: RecentMatchesItemVo): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: RecentMatchesItemVo, newItem: RecentMatchesItemVo): Boolean {
        // Consulted only for pairs areItemsTheSame accepted; false reports the row as changed.
        return oldItem == newItem
    }
}
