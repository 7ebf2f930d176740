/*
 * Tells ListAdapter how to diff chat items. Items match only when they are equal as whole values.
 */
package com.lornevel.presentation.feature.videochat.component

import androidx.recyclerview.widget.DiffUtil
import com.lornevel.presentation.feature.videochat.model.CallTextChatMessageVo
import com.lornevel.presentation.feature.videochat.model.CallTextChatVo

class CallTextChatDiffUtils: DiffUtil.ItemCallback<CallTextChatVo>() {

    override fun areItemsTheSame(oldItem: CallTextChatVo, newItem: CallTextChatVo): Boolean {
        return oldItem == newItem
    }

    /**
     * Returning false for the empty item makes the header count as changed on every diff.
     */
    override fun areContentsTheSame(oldItem: CallTextChatVo, newItem: CallTextChatVo): Boolean {
        return when(oldItem) {
            is CallTextChatMessageVo -> oldItem == newItem
            else -> false
        }
    }
}
