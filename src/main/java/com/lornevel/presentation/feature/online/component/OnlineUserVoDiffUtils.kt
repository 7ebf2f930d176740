/*
 * Lets DiffUtil match online-section items by their own areItemsTheSame and compare their contents
 * with equals.
 */
package com.lornevel.presentation.feature.online.component

import androidx.recyclerview.widget.DiffUtil

import com.lornevel.presentation.feature.online.model.OnlineSectionVo

class OnlineUserVoDiffUtils : DiffUtil.ItemCallback<OnlineSectionVo>() {
    override fun areItemsTheSame(oldItem: OnlineSectionVo, newItem: OnlineSectionVo): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: OnlineSectionVo, newItem: OnlineSectionVo): Boolean {
        // DiffUtil asks this only for pairs areItemsTheSame accepted; false reports the item as
        // changed.
        return oldItem == newItem
    }
}
