/*
 * Gives DiffUtil its two checks for conversation entries: identity by full equality, and content
 * by message text, but only between entries of the same message kind.
 */
package com.lornevel.presentation.feature.textchat.component

import androidx.recyclerview.widget.DiffUtil

import com.lornevel.presentation.feature.textchat.model.ConversationVo

class ConversationDiffUtils : DiffUtil.ItemCallback<ConversationVo>() {
    override fun areItemsTheSame(oldItem: ConversationVo, newItem: ConversationVo): Boolean {
        return oldItem == newItem
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted; a sent message paired with
     * a received one, or any other kind, falls through to false.
     */
    override fun areContentsTheSame(oldItem: ConversationVo, newItem: ConversationVo): Boolean {
        // Compare based on type and fields
        return when {
            oldItem is ConversationVo.SentMessage && newItem is ConversationVo.SentMessage -> {
                // Compare relevant fields of SentMessage
                oldItem.text == newItem.text
            }

            oldItem is ConversationVo.ReceivedMessage && newItem is ConversationVo.ReceivedMessage -> {
                // Compare relevant fields of ReceivedMessage
                oldItem.text == newItem.text
            }

            else -> false
        }
    }
}
