/*
 * Region list rows: either a region entry or the single divider object, compared only within the
 * same kind.
 */
package com.lornevel.presentation.feature.region.model

internal sealed class RegionListItem {

    fun areItemsTheSame(regionListItem: RegionListItem): Boolean {
        val isOtherItem = regionListItem is RegionItem
        return when {
            // Data class equality, so every RegionVo field must match, not just id.
            this is RegionItem && isOtherItem -> regionListItem == this
            this is Divider && regionListItem is Divider -> regionListItem == this
            else -> {
                false
            }
        }
    }


    data class RegionItem(val regionVo: RegionVo) : RegionListItem()

    object Divider : RegionListItem()
}
