/*
 * Lets DiffUtil match conversation overview items by their own areItemsTheSame and compare their
 * contents with equals.
 */
package com.lornevel.presentation.feature.textchat.component

import androidx.recyclerview.widget.DiffUtil

import com.lornevel.presentation.feature.textchat.model.ConversationsOverviewVo

class ConversationsOverviewVoDiffUtils : DiffUtil.ItemCallback<ConversationsOverviewVo>() {
    override fun areItemsTheSame(oldItem: ConversationsOverviewVo, newItem: ConversationsOverviewVo): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: ConversationsOverviewVo, newItem: ConversationsOverviewVo): Boolean {
        // Consulted only for pairs areItemsTheSame accepted; == calls equals, and false reports
        // the row as changed.
        return oldItem == newItem
    }
}
