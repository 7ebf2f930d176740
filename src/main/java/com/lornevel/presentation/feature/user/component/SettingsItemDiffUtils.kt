/*
 * Lets DiffUtil match settings items by their own areItemsTheSame and compare their contents with
 * equals.
 */
package com.lornevel.presentation.feature.user.component

import androidx.recyclerview.widget.DiffUtil

import com.lornevel.presentation.feature.user.model.SettingItemVo

class SettingsItemDiffUtils : DiffUtil.ItemCallback<SettingItemVo>() {
    override fun areItemsTheSame(oldItem: SettingItemVo, newItem: SettingItemVo): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: SettingItemVo, newItem: SettingItemVo): Boolean {
        // DiffUtil asks this only for pairs areItemsTheSame accepted; false reports the item as
        // changed.
        return oldItem == newItem
    }
}
