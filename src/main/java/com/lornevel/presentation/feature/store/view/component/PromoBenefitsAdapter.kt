/*
 * Shows a fixed list of promo benefits in a RecyclerView, each row an icon with a description. On
 * construction the adapter submits the companion's eight entries to itself, so callers pass no
 * list. DiffUtil compares entries by data-class equality, and each view holder keeps its binding
 * for reuse at other positions.
 */
package com.lornevel.presentation.feature.store.view.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.presentation.R
import com.lornevel.presentation.databinding.LayoutBenefitItemBinding

class PromoBenefitsAdapter : ListAdapter<PromoBenefitsAdapter.BenefitItemVo, PromoBenefitsAdapter.BenefitItemViewHolder>(
    object : DiffUtil.ItemCallback<PromoBenefitsAdapter.BenefitItemVo>() {
        /**
         * With no separate id, identity is full equality, so entries with the same icon and text
         * count as one item.
         */
        override fun areItemsTheSame(
            oldItem: PromoBenefitsAdapter.BenefitItemVo,
            newItem: PromoBenefitsAdapter.BenefitItemVo
        ): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: PromoBenefitsAdapter.BenefitItemVo,
            newItem: PromoBenefitsAdapter.BenefitItemVo
        ): Boolean =
            oldItem == newItem
    }
) {
    // Fills the adapter as soon as it is created; getItem reads from the submitted list by
    // position.
    init {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitItemViewHolder {
        // attachToParent is false because RecyclerView adds the row itself, while the parent still
        // supplies layout params.
        val binding = LayoutBenefitItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BenefitItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BenefitItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {
        /**
         * List order is display order, with the gem benefit first and the likes benefit last.
         */
        private val items = listOf(
            BenefitItemVo(R.drawable.ic_premium_gem, R.string.store_benefit_gems),
            BenefitItemVo(R.drawable.ic_history_likes, R.string.store_benefit_history),
            BenefitItemVo(R.drawable.ic_direct_message, R.string.store_benefit_dm),
            BenefitItemVo(R.drawable.ic_globe_white, R.string.store_benefit_regional),
            BenefitItemVo(R.drawable.ic_flip_camera, R.string.store_benefit_camera),
            BenefitItemVo(R.drawable.ic_premium, R.string.store_benefit_badge),
            BenefitItemVo(R.drawable.ic_ads, R.string.store_benefit_ads),
            BenefitItemVo(R.drawable.ic_kiss, R.string.store_benefit_likes)
        )
    }

    data class BenefitItemVo(
        @DrawableRes val iconRes: Int,
        @StringRes val descRes: Int
    )

    class BenefitItemViewHolder(
        val binding: LayoutBenefitItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BenefitItemVo) {
            binding.imageIcon.setImageResource(item.iconRes)
            // The text is resolved with the row's context, so it follows that context's locale and
            // configuration.
            binding.textViewDescription.text = itemView.context.getString(item.descRes)
        }
    }
}
