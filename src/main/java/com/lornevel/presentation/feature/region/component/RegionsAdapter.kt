/*
 * Lists regions mixed with divider rows in a RecyclerView, marks one region as active and reports
 * the region a user taps. The companion maps each item type to a view type, and createViewHolder
 * builds the matching holder. For region items, bind casts back to the region holder. The active
 * region is kept in the adapter rather than in the list items, so changing it rebinds every row.
 */
package com.lornevel.presentation.feature.region.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.presentation.R
import com.lornevel.presentation.databinding.ItemDividerBinding
import com.lornevel.presentation.databinding.ItemRegionListItemBinding
import com.lornevel.presentation.feature.common.ext.applyYellowGradient
import com.lornevel.presentation.feature.common.ext.cleanGradient
import com.lornevel.presentation.feature.region.model.RegionListItem
import com.lornevel.presentation.feature.region.model.RegionVo

internal class RegionsAdapter(
    private val onRegionClick: (RegionVo) -> Unit
) : ListAdapter<RegionListItem, RegionsAdapter.ViewHolder>(RegionDiffUtils()) {

    /**
     * This is null until updateActiveRegion is called, so no row shows as selected. In bind it is
     * compared by id only.
     */
    private var activeRegion: RegionVo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), activeRegion, onRegionClick)
    }

    override fun getItemViewType(position: Int): Int {
        return ViewHolder.getItemViewType(getItem(position))
    }

    fun updateActiveRegion(region: RegionVo) {
        activeRegion = region
        // The selection is not part of any list item, so a list diff would find no change to
        // apply. A full refresh rebinds every row.
        notifyDataSetChanged()
    }

    /**
     * The private constructor limits subclasses to the nested holders below.
     */
    abstract class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            regionListItem: RegionListItem,
            activeRegion: RegionVo?,
            onRegionClick: (RegionVo) -> Unit
        ) = when (regionListItem) {
            is RegionListItem.RegionItem -> {
                // The cast below holds because getItemViewType maps every RegionItem to
                // VIEW_TYPE_REGION_ITEM, and createViewHolder builds that view type as a
                // RegionItemViewHolder.
                val item = regionListItem
                // For example, an active id of 3 marks only the row whose region id is 3, and a
                // null active region marks no row.
                val isSelected = activeRegion != null && item.regionVo.id == activeRegion.id
                (this as RegionItemViewHolder).bind(item.regionVo, isSelected, onRegionClick)
            }
            is RegionListItem.Divider -> Unit
        }

        private class DividerItemViewHolder(binding: ItemDividerBinding) :
            ViewHolder(binding.root)

        private class RegionItemViewHolder(
            val binding: ItemRegionListItemBinding,
        ) : ViewHolder(binding.root) {

            fun bind(regionVo: RegionVo, isActive: Boolean, onClick: (RegionVo) -> Unit) {
                // Id 0 is drawn as the global entry, with fixed text and a globe icon that turns
                // yellow when active, instead of the region's own name and icon.
                if (regionVo.id == 0) {
                    binding.textViewItemText.setText(R.string.global)
                    if (isActive)
                        binding.imageViewItemIcon.setImageResource(R.drawable.ic_globe_yellow)
                    else
                        binding.imageViewItemIcon.setImageResource(R.drawable.ic_globe)
                } else {
                    binding.textViewItemText.text = regionVo.name
                    binding.imageViewItemIcon.setImageResource(regionVo.iconRes)
                }

                // The tick and the text style are set on both branches because holders are
                // recycled and would otherwise keep the previous row's look.
                binding.imageViewSelectedTick.isVisible = isActive
                if (isActive) {
                    binding.textViewItemText.applyYellowGradient()
                } else {
                    binding.textViewItemText.cleanGradient(withColorRes = R.color.white)
                }

                // The listener is replaced on each bind so that a recycled row reports the region
                // it now shows.
                binding.root.setOnClickListener {
                    onClick.invoke(regionVo)
                }
            }
        }

        companion object {
            /**
             * getItemViewType and createViewHolder both rely on these values, so they must stay
             * distinct.
             */
            private const val VIEW_TYPE_REGION_ITEM = 0
            private const val VIEW_TYPE_DIVIDER = 1

            /**
             * Any view type other than the two constants throws an IllegalArgumentException.
             */
            fun createViewHolder(parenView: ViewGroup, viewType: Int): ViewHolder {
                val inflater = LayoutInflater.from(parenView.context)
                return when (viewType) {
                    // attachToRoot is false because RecyclerView adds the row to the parent
                    // itself.
                    VIEW_TYPE_REGION_ITEM -> ItemRegionListItemBinding.inflate(
                        inflater,
                        parenView,
                        false,
                    ).let(::RegionItemViewHolder)
                    VIEW_TYPE_DIVIDER -> ItemDividerBinding.inflate(inflater, parenView, false)
                        .let(::DividerItemViewHolder)
                    else -> throw IllegalArgumentException("View type: $viewType is not supported")
                }
            }

            /**
             * The when has no else branch, so a new item subtype will not compile until it is
             * given a view type here.
             */
            fun getItemViewType(regionListItem: RegionListItem): Int {
                return when (regionListItem) {
                    is RegionListItem.RegionItem -> VIEW_TYPE_REGION_ITEM
                    is RegionListItem.Divider -> VIEW_TYPE_DIVIDER
                }
            }
        }
    }
}
