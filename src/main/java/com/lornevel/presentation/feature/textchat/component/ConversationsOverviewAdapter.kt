/*
 * Drives the conversation overview list. ListAdapter diffs each submitted ConversationsOverviewVo
 * list with ConversationsOverviewVoDiffUtils. getItemViewType maps each entry to a view type,
 * createViewHolder inflates the matching row, and bind fills it. The sealed ViewHolder's bind
 * casts itself to the subtype, which works only because the two companion functions pair each
 * entry subtype with the same holder. Tapping a row passes the entry's userDbId and conversationId
 * to goToConversation.
 */
package com.lornevel.presentation.feature.textchat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.domain.feature.textchat.model.TextChatMessageType
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.timeAgo
import com.lornevel.presentation.databinding.ItemTextChatConversationItemBinding
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.textchat.model.ConversationsOverviewVo

/**
 * The user id may be null, while a non-null conversation id is always passed.
 */
class ConversationsOverviewAdapter(
    private val goToConversation: (String?, String) -> Unit // userId, conversationId
) : ListAdapter<ConversationsOverviewVo, ConversationsOverviewAdapter.ViewHolder>(
    ConversationsOverviewVoDiffUtils()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder  = ViewHolder.createViewHolder(parent, viewType)

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) = holder.bind(getItem(position), goToConversation)

    override fun getItemViewType(position: Int): Int = ViewHolder.getItemViewType(getItem(position))

    /**
     * Adding a ConversationsOverviewVo subtype stops compilation at the exhaustive when in
     * getItemViewType until that subtype gets a view type, a holder and a bind branch.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            conversationsItemVo: ConversationsOverviewVo,
            goToConversation: (String?, String) -> Unit
        ) {
            when (conversationsItemVo) {
                is ConversationsOverviewVo.ConversationItem -> (this as ConversationItemViewHolder).bind(
                    conversationsItemVo,
                    goToConversation
                )
            }
        }

        private class ConversationItemViewHolder(
            val binding: ItemTextChatConversationItemBinding
        ) : ViewHolder(binding.root) {

            fun bind(
                conversationsItem: ConversationsOverviewVo.ConversationItem,
                goToConversation: (String?, String) -> Unit
            ) {
                // Holders are reused, so the placeholder must be set when avatar is null, or the
                // previous row's image would remain.
                if (conversationsItem.avatar != null) {
                    binding.imageViewUserAvatar.loadCircleImage(conversationsItem.avatar)
                } else {
                    binding.imageViewUserAvatar.setImageResource(R.drawable.ic_profile)
                }
                // isPremium and isOnline are compared with true, so null hides the badge just as
                // false does.
                binding.imageViewBadgePremium.visibility =
                    if (conversationsItem.isPremium == true) View.VISIBLE else View.GONE
                binding.imageViewBadgeOnline.visibility =
                    if (conversationsItem.isOnline == true) View.VISIBLE else View.GONE
                binding.textViewUserName.text = conversationsItem.name
                binding.textViewLastMessagePreview.text = resolveLastMessageText(conversationsItem)
                // Unread rows set the activated state, which state-list resources can use to style
                // the preview, and they also show the unread dot.
                binding.textViewLastMessagePreview.isActivated = !conversationsItem.isLastMessageRead
                binding.viewUnreadMessagePoint.visibility =
                    if (conversationsItem.isLastMessageRead) View.GONE else View.VISIBLE
                // A null lastMessageTime sets null text, which clears any time left over from a
                // recycled row.
                binding.textViewLastMessageTime.text =
                    conversationsItem.lastMessageTime?.let { it.timeAgo() }

                // The listener is replaced on every bind so that it captures the current entry,
                // not one shown earlier in this holder.
                binding.root.setOnClickListener {
                    goToConversation(conversationsItem.userDbId, conversationsItem.conversationId)
                }
            }

            /**
             * TEXT_MESSAGE, GIFT and CALL show lastMessage unchanged; every other message type
             * shows an empty preview.
             */
            private fun resolveLastMessageText(conversationsItem: ConversationsOverviewVo.ConversationItem) =
                when (conversationsItem.lastMessageType) {
                    TextChatMessageType.TEXT_MESSAGE -> conversationsItem.lastMessage
                    TextChatMessageType.GIFT -> conversationsItem.lastMessage
                    TextChatMessageType.CALL -> conversationsItem.lastMessage
                    else -> ""
                }
        }

        companion object {
            private const val VIEW_TYPE_CONVERSATION_ITEM = 0

            /**
             * Only VIEW_TYPE_CONVERSATION_ITEM is accepted and any other value throws, so this
             * must stay in step with getItemViewType.
             */
            fun createViewHolder(parenView: ViewGroup, viewType: Int): ViewHolder {
                val inflater = LayoutInflater.from(parenView.context)
                return when (viewType) {
                    VIEW_TYPE_CONVERSATION_ITEM -> {
                        val binding =
                            ItemTextChatConversationItemBinding.inflate(inflater, parenView, false)
                        ConversationItemViewHolder(binding)
                    }

                    else -> throw IllegalArgumentException("View type: $viewType is not supported")
                }
            }

            fun getItemViewType(
                conversationsItemVo: ConversationsOverviewVo
            ): Int = when (conversationsItemVo) {
                is ConversationsOverviewVo.ConversationItem -> VIEW_TYPE_CONVERSATION_ITEM
            }
        }
    }
}
