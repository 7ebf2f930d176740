/*
 * Shows a call's text chat in a RecyclerView, with one empty header item above the messages.
 * updateList adds that header and hands the list to ListAdapter, which compares it with the
 * previous list through CallTextChatDiffUtils. For each position, getItemViewType turns the item's
 * class into a view type, createViewHolder inflates the layout for that type, and bind fills in
 * message rows. The three steps must agree on the view type constants, or binding casts to the
 * wrong holder.
 */
package com.lornevel.presentation.feature.videochat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.presentation.R
import com.lornevel.presentation.databinding.ItemCallTextChatMessageBinding
import com.lornevel.presentation.databinding.ItemConversationEmptyItemBinding
import com.lornevel.presentation.feature.videochat.model.CallTextChatEmptyItem
import com.lornevel.presentation.feature.videochat.model.CallTextChatMessageVo
import com.lornevel.presentation.feature.videochat.model.CallTextChatVo

class CallTextChatAdapter: ListAdapter<CallTextChatVo, CallTextChatAdapter.ViewHolder>(CallTextChatDiffUtils()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the item's class, so the header and message rows each get their
        // own holder kind.
        return ViewHolder.getItemViewType(getItem(position))
    }

    // Prepends the empty header item before submitting the messages
    fun updateList(list: List<CallTextChatVo>) {
        // Copying with toMutableList leaves the caller's list unchanged. For example, messages [a,
        // b] become [empty, a, b], so the header always sits at position 0.
        val emptyItem = list.toMutableList().also {
            it.add(0, CallTextChatEmptyItem)
        }
        submitList(emptyItem)
    }

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The cast holds because messages get VIEW_TYPE_TEXT_MESSAGE, and createViewHolder builds
         * a TextMessageViewHolder for that type. The empty item has nothing to bind.
         */
        fun bind(vo: CallTextChatVo) {
            when (vo) {
                is CallTextChatMessageVo -> (this as TextMessageViewHolder).bind(vo)
                else -> Unit
            }
        }

        private class TextMessageViewHolder(val binding: ItemCallTextChatMessageBinding) :
            ViewHolder(binding.root) {

            fun bind(vo: CallTextChatMessageVo) {
                with(binding) {
                    // The sender name is coloured yellow_dark for the user's own messages and
                    // adding for everyone else's.
                    textViewMessageSender.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            if (vo.isMine) R.color.yellow_dark else R.color.adding
                        )
                    )
                    textViewMessageSender.text = vo.senderUsername
                    textViewMessageContent.text = vo.messageText
                    textViewTranslatedContent.text = vo.translatedText
                    // The translation line is hidden when the translation is null, empty or only
                    // whitespace. It is set on every bind because recycled holders keep the last
                    // row's visibility.
                    textViewTranslatedContent.isVisible = !vo.translatedText.isNullOrBlank()
                }
            }
        }

        private class EmptyItemViewHolder(binding: ItemConversationEmptyItemBinding) :
            ViewHolder(binding.root)

        companion object {
            private const val VIEW_TYPE_TEXT_MESSAGE = 0
            private const val VIEW_TYPE_EMPTY_ITEM = 1

            /**
             * Any view type other than the two constants throws IllegalArgumentException.
             */
            fun createViewHolder(parenView: ViewGroup, viewType: Int): ViewHolder {
                val inflater = LayoutInflater.from(parenView.context)
                return when(viewType) {
                    VIEW_TYPE_TEXT_MESSAGE -> {
                        val binding = ItemCallTextChatMessageBinding.inflate(inflater, parenView, false)
                        TextMessageViewHolder(binding)
                    }
                    VIEW_TYPE_EMPTY_ITEM -> {
                        val binding = ItemConversationEmptyItemBinding.inflate(inflater, parenView, false)
                        EmptyItemViewHolder(binding)
                    }
                    else -> throw IllegalArgumentException("View type: $viewType is not supported")
                }
            }

            /**
             * Every item class maps to the constant that createViewHolder expects.
             */
            fun getItemViewType(vo: CallTextChatVo): Int {
                return when(vo) {
                    is CallTextChatMessageVo -> VIEW_TYPE_TEXT_MESSAGE
                    is CallTextChatEmptyItem -> VIEW_TYPE_EMPTY_ITEM
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }
}
