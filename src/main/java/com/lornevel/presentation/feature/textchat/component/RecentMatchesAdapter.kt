/*
 * Drives the recent matches list with the same pattern as the conversation overview.
 * getItemViewType maps each RecentMatchesItemVo to a view type, and createViewHolder inflates the
 * matched-user row. The sealed ViewHolder's bind then casts itself to MatchedUserViewHolder to
 * fill that row. Diffing uses RecentMatchesDiffUtils. A tap reports the user's id together with
 * the blurred flag.
 */
package com.lornevel.presentation.feature.textchat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.presentation.R
import com.lornevel.presentation.databinding.ItemRecentMatchedUserBinding
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.textchat.model.RecentMatchesItemVo

/**
 * Receives userDbId and whether the match is shown blurred, and leaves it to the caller to decide
 * what a blurred tap opens.
 */
class RecentMatchesAdapter(
    private val goToConversation: (String, Boolean) -> Unit
) : ListAdapter<RecentMatchesItemVo, RecentMatchesAdapter.ViewHolder>(RecentMatchesDiffUtils()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder  = ViewHolder.createViewHolder(parent, viewType)

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) = holder.bind(getItem(position), goToConversation)

    override fun getItemViewType(position: Int): Int = ViewHolder.getItemViewType(getItem(position))

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            recentMatchesItemVo: RecentMatchesItemVo,
            goToConversation: (String, Boolean) -> Unit
        ) {
            when (recentMatchesItemVo) {
                is RecentMatchesItemVo.MatchedUser -> (this as MatchedUserViewHolder).bind(
                    recentMatchesItemVo,
                    goToConversation
                )
            }
        }

        private class MatchedUserViewHolder(
            val binding: ItemRecentMatchedUserBinding
        ) : ViewHolder(binding.root) {

            fun bind(
                matchedUserVo: RecentMatchesItemVo.MatchedUser,
                goToConversation: (String, Boolean) -> Unit
            ) {
                // The blurred flag goes to the image loader along with the avatar; without an
                // avatar, the placeholder replaces any recycled image.
                if (matchedUserVo.avatar != null) {
                    binding.imageViewUserAvatar.loadCircleImage(
                        matchedUserVo.avatar,
                        matchedUserVo.blurred
                    )
                } else {
                    binding.imageViewUserAvatar.setImageResource(R.drawable.ic_profile)
                }
                // A blurred match hides the name, but the text is still set, so it is current if
                // the same holder is later bound to an unblurred match.
                binding.textViewUserName.visibility =
                    if (matchedUserVo.blurred) View.GONE else View.VISIBLE
                binding.textViewUserName.text = matchedUserVo.name
                // likeSent drives the hot badge and superLikeSent drives the kiss badge; these
                // four flags are plain Booleans, so there is no null case here.
                binding.imageViewBadgeHot.visibility =
                    if (matchedUserVo.likeSent) View.VISIBLE else View.GONE
                binding.imageViewBadgeOnline.visibility =
                    if (matchedUserVo.isOnline) View.VISIBLE else View.GONE
                binding.imageViewBadgeKiss.visibility =
                    if (matchedUserVo.superLikeSent) View.VISIBLE else View.GONE
                binding.imageViewBadgePremium.visibility =
                    if (matchedUserVo.isPremium) View.VISIBLE else View.GONE

                // The listener is rebound on every bind so the click uses this entry's id and its
                // current blurred state.
                binding.root.setOnClickListener {
                    goToConversation(matchedUserVo.userDbId, matchedUserVo.blurred)
                }
            }
        }

        companion object {
            private const val VIEW_TYPE_RECENT_MATCHED_USER = 0

            /**
             * Only VIEW_TYPE_RECENT_MATCHED_USER, the single value getItemViewType returns, is
             * accepted; anything else throws IllegalArgumentException.
             */
            fun createViewHolder(parenView: ViewGroup, viewType: Int): ViewHolder {
                val inflater = LayoutInflater.from(parenView.context)
                return when (viewType) {
                    VIEW_TYPE_RECENT_MATCHED_USER -> {
                        val binding =
                            ItemRecentMatchedUserBinding.inflate(inflater, parenView, false)
                        MatchedUserViewHolder(binding)
                    }

                    else -> throw IllegalArgumentException("View type: $viewType is not supported")
                }
            }

            /**
             * This when is exhaustive over RecentMatchesItemVo, so a new subtype fails to compile
             * here until it is given a view type.
             */
            fun getItemViewType(recentMatchesItemVo: RecentMatchesItemVo): Int =
                when (recentMatchesItemVo) {
                    is RecentMatchesItemVo.MatchedUser -> VIEW_TYPE_RECENT_MATCHED_USER
                }
        }
    }
}
