/*
 * Lets DiffUtil match region list items by their own areItemsTheSame and compare contents with
 * equals.
 */
package com.lornevel.presentation.feature.region.component

import androidx.recyclerview.widget.DiffUtil

import com.lornevel.presentation.feature.region.model.RegionListItem

internal class RegionDiffUtils : DiffUtil.ItemCallback<RegionListItem>() {
    override fun areItemsTheSame(oldItem: RegionListItem, newItem: RegionListItem): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: RegionListItem, newItem: RegionListItem): Boolean {
        // DiffUtil asks this only for pairs areItemsTheSame accepted; false reports the item as
        // changed.
        return oldItem == newItem
    }
}
