/*
 * Shows online users in a RecyclerView list. updateItems copies the users into a new list and
 * submits it, and ListAdapter diffs it against the previous list using OnlineUserVoDiffUtils. Each
 * bound row fills its views from one OnlineUser. Binding a row near the end of the list asks
 * OnlineUsersViewModel for another page. The sealed ViewHolder's companion picks and inflates view
 * types, so getItemViewType and createViewHolder must map the same constants.
 */
package com.lornevel.presentation.feature.online.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.age
import com.lornevel.presentation.databinding.ItemOnlineUserItemBinding
import com.lornevel.presentation.feature.common.ext.loadImage
import com.lornevel.presentation.feature.online.model.OnlineSectionVo
import com.lornevel.presentation.feature.online.model.OnlineSectionVo.OnlineUser
import com.lornevel.presentation.feature.online.viewmodel.OnlineUsersViewModel
import com.lornevel.presentation.feature.region.mapper.CountryFlag

/**
 * directCallUser receives the row's user when its call button is tapped; onlineUsersViewModel is
 * used only to request more pages.
 */
class OnlineUsersAdapter(
    private val directCallUser: (OnlineUser) -> Unit,
    private val onlineUsersViewModel: OnlineUsersViewModel
) : ListAdapter<OnlineSectionVo, OnlineUsersAdapter.ViewHolder>(OnlineUserVoDiffUtils()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), directCallUser)

        // Request the next page shortly before the end of the list is reached
        if (position == itemCount - 3) {
            // With 20 items, binding position 17 triggers the request. A list of fewer than three
            // items never matches, and the request repeats each time that row is bound again.
            onlineUsersViewModel.loadMoreOnlineUsers(false)
        }
    }

    override fun getItemViewType(position: Int) = ViewHolder.getItemViewType(getItem(position))

    fun updateItems(onlineUsers: List<OnlineUser>) {
        // Wrapping the users in a fresh list makes ListAdapter treat each call as a new
        // submission, even when the caller passes the same list instance again.
        submitList(mutableListOf<OnlineSectionVo>().apply {
            addAll(onlineUsers)
        })
    }

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The cast holds only because createViewHolder builds an OnlineUserItemViewHolder for
         * every OnlineUser view type.
         */
        fun bind(onlineUserItemVo: OnlineSectionVo, directCallUser: (OnlineUser) -> Unit) {
            when (onlineUserItemVo) {
                is OnlineUser -> (this as OnlineUserItemViewHolder).bind(onlineUserItemVo, directCallUser)
            }
        }

        private class OnlineUserItemViewHolder(
            val binding: ItemOnlineUserItemBinding
        ) : ViewHolder(binding.root) {

            fun bind(onlineUserItem: OnlineUser, directCallUser: (OnlineUser) -> Unit) {

                binding.imagaViewAvatar.loadImage(onlineUserItem.avatar)
                binding.textViewUsername.text = "${onlineUserItem.name}, ${onlineUserItem.birth.age()}"
                binding.imageViewBadgePremium.visibility =
                    if (onlineUserItem.isPremium) View.VISIBLE else View.GONE
                binding.textViewGiftCount.text = onlineUserItem.receivedGiftsCount.toString()
                binding.textViewLikeCount.text = onlineUserItem.receivedLikesCount.toString()
                // The flag is shown only when the region has a country, yet the image resource is
                // set for every row, including when the country is null.
                binding.imageViewBadgeFlag.visibility =
                    if (onlineUserItem.region?.country != null) View.VISIBLE else View.GONE
                binding.imageViewBadgeFlag.setImageResource(CountryFlag.getCountryFlag(onlineUserItem.region?.country))
                binding.imageButtonDirectCall.setOnClickListener { directCallUser(onlineUserItem) }
                // The label is computed as 100 minus rank, so a rank of 80 is shown as "TOP 20 %".
                binding.textViewRankValue.text = "TOP ${100 - onlineUserItem.rank} %"
                binding.textViewRankValue.setBackgroundResource(getRankBackground(onlineUserItem.rank))
            }

            /**
             * Ranks are checked in ascending bands: 30 is bronze, 24 or below is grey, and 75 or
             * above is gold.
             */
            private fun getRankBackground(rank: Int) = when {
                rank < 25 -> R.drawable.background_rank_grey
                rank < 50 -> R.drawable.background_rank_bronze
                rank < 75 -> R.drawable.background_rank_silver
                else -> R.drawable.background_rank_gold
            }
        }

        companion object {
            private const val ONLINE_USER_VIEW_TYPE = 0

            fun createViewHolder(parenView: ViewGroup, viewType: Int): ViewHolder {
                val inflater = LayoutInflater.from(parenView.context)

                // Only ONLINE_USER_VIEW_TYPE is supported; any other view type throws
                // IllegalArgumentException.
                return when (viewType) {
                    ONLINE_USER_VIEW_TYPE -> {
                        OnlineUserItemViewHolder(
                            binding = ItemOnlineUserItemBinding.inflate(inflater, parenView, false)
                        )
                    }

                    else -> throw IllegalArgumentException("View type: $viewType is not supported")
                }
            }

            /**
             * This when is exhaustive over the sealed class, so adding a subtype fails to compile
             * until it is mapped here.
             */
            fun getItemViewType(conversationsItemVo: OnlineSectionVo) = when (conversationsItemVo) {
                is OnlineUser -> ONLINE_USER_VIEW_TYPE
            }
        }

    }
}
