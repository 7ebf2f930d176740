/*
 * Shows settings rows in a RecyclerView, with a separate layout and holder for each SettingItemVo
 * subclass. getItemViewType turns an item's class into an int constant. RecyclerView passes that
 * int to onCreateViewHolder, which inflates the matching binding and holder. onBindViewHolder then
 * calls bind, which casts the holder back to the concrete type chosen for that item. The two
 * mappings in the companion object must stay in step, so a new item subclass needs a constant, a
 * branch in both mappings and its own holder.
 */
package com.lornevel.presentation.feature.user.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.presentation.databinding.ItemSettingsHeaderBinding
import com.lornevel.presentation.databinding.ItemSettingsLinkBinding
import com.lornevel.presentation.databinding.ItemSettingsSimpleLinkBinding
import com.lornevel.presentation.databinding.ItemSettingsSwitchBinding
import com.lornevel.presentation.feature.user.model.SettingItemVo

/**
 * ListAdapter holds the current list and diffs each submitted list using the given callback, and
 * getItem reads from that list.
 */
class SettingsAdapter : ListAdapter<SettingItemVo, SettingsAdapter.ViewHolder>(
    SettingsItemDiffUtils()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The lookup is delegated to the companion so the view type constants can stay private to
     * ViewHolder.
     */
    override fun getItemViewType(position: Int) = ViewHolder.getItemViewType(getItem(position))

    /**
     * The private constructor lets only classes nested here extend ViewHolder, so the four holders
     * below are the only subclasses the casts in bind can meet.
     */
    abstract class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        private class HeaderViewHolder(private val binding: ItemSettingsHeaderBinding) : ViewHolder(binding.root) {
            fun bind(headerVo: SettingItemVo.Header) {
                binding.textViewItemText.setText(headerVo.textRes)
            }
        }

        private class SettingsItemSwitchViewHolder(private val binding: ItemSettingsSwitchBinding) : ViewHolder(binding.root) {
            fun bind(settingsItemSwitch: SettingItemVo.SettingItemSwitch) {
                binding.textViewItemText.setText(settingsItemSwitch.textRes)
            }
        }

        private class SettingsItemLinkViewHolder(private val binding: ItemSettingsLinkBinding) : ViewHolder(binding.root) {
            fun bind(linkVo: SettingItemVo.SettingItemLink) {
                binding.textViewItemText.setText(linkVo.textRes)
                binding.imageViewItemIcon.setImageResource(linkVo.iconRes)
                // The listener is set again on every bind, so a recycled row runs the action of
                // the item it now shows, not the one it showed before.
                binding.root.setOnClickListener { linkVo.linkClickAction.invoke() }
            }
        }

        private class SettingsItemSimpleLinkViewHolder(private val binding: ItemSettingsSimpleLinkBinding) : ViewHolder(binding.root) {
            fun bind(linkVo: SettingItemVo.SettingSimpleItemLink) {
                binding.textViewItemText.setText(linkVo.textRes)
                binding.root.setOnClickListener { linkVo.linkClickAction.invoke() }
            }
        }

        // The holder type matches the item type, since both come from the same view type mapping
        fun bind(settingsItemVo: SettingItemVo) {
            // The when has no else because it covers every subclass of the sealed type; a holder
            // that does not match its item would throw ClassCastException here.
            when (settingsItemVo) {
                is SettingItemVo.Header -> (this as HeaderViewHolder).bind(settingsItemVo)
                is SettingItemVo.SettingItemSwitch -> (this as SettingsItemSwitchViewHolder).bind(settingsItemVo)
                is SettingItemVo.SettingItemLink -> (this as SettingsItemLinkViewHolder).bind(settingsItemVo)
                is SettingItemVo.SettingSimpleItemLink -> (this as SettingsItemSimpleLinkViewHolder).bind(settingsItemVo)
            }
        }

        companion object {
            /**
             * These values only need to be distinct, since they go from getItemViewType to
             * createViewHolder and back to no other place.
             */
            private const val VIEW_TYPE_HEADER = 0
            private const val VIEW_TYPE_SETTINGS_ITEM_LINK = 1
            private const val VIEW_TYPE_SETTINGS_ITEM_SWITCH = 2
            private const val VIEW_TYPE_SETTINGS_ITEM_SIMPLE_LINK = 3

            /**
             * Inflating with attachToParent false lets RecyclerView add the view itself while the
             * parent still supplies layout params.
             */
            fun createViewHolder(parenView: ViewGroup, viewType: Int): ViewHolder {
                val inflater = LayoutInflater.from(parenView.context)
                return when (viewType) {
                    VIEW_TYPE_HEADER -> {
                        HeaderViewHolder(
                            ItemSettingsHeaderBinding.inflate(inflater, parenView, false)
                        )
                    }
                    VIEW_TYPE_SETTINGS_ITEM_SWITCH -> {
                        SettingsItemSwitchViewHolder(
                            ItemSettingsSwitchBinding.inflate(inflater, parenView, false)
                        )
                    }
                    VIEW_TYPE_SETTINGS_ITEM_LINK -> {
                        SettingsItemLinkViewHolder(
                            ItemSettingsLinkBinding.inflate(inflater, parenView, false)
                        )
                    }
                    VIEW_TYPE_SETTINGS_ITEM_SIMPLE_LINK -> {
                        SettingsItemSimpleLinkViewHolder(
                            ItemSettingsSimpleLinkBinding.inflate(inflater, parenView, false)
                        )
                    }
                    else -> {
                        // This is reached only by a viewType that getItemViewType never returns.
                        throw IllegalArgumentException("View type: $viewType is not supported")
                    }
                }
            }

            /**
             * Without an else, a new SettingItemVo subclass stops compilation here until it gets a
             * type; for example, a SettingItemLink gives 1, which createViewHolder turns into a
             * SettingsItemLinkViewHolder.
             */
            fun getItemViewType(settingsItemVo: SettingItemVo): Int = when (settingsItemVo) {
                is SettingItemVo.Header -> VIEW_TYPE_HEADER
                is SettingItemVo.SettingItemSwitch -> VIEW_TYPE_SETTINGS_ITEM_SWITCH
                is SettingItemVo.SettingItemLink -> VIEW_TYPE_SETTINGS_ITEM_LINK
                is SettingItemVo.SettingSimpleItemLink -> VIEW_TYPE_SETTINGS_ITEM_SIMPLE_LINK
            }
        }
    }
}
