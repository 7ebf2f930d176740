/*
 * Shows a chat conversation in a RecyclerView by mapping each ConversationVo item to an integer
 * view type, inflating a matching binding and holder for that type, and sending binding through
 * one entry point that casts the holder back to its concrete class. updateList puts an EmptyItem
 * at the front of the list before ListAdapter diffs it against the list it already holds.
 * Received-message rows call the view model to read a translation cache, check whether the text is
 * foreign and translate on request, and their callbacks ignore results that arrive after the
 * holder was rebound. Call rows pass taps to the click lambda given to the adapter.
 */
package com.lornevel.presentation.feature.textchat.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.domain.feature.translation.model.TextTranslationResult
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.DateUtils
import com.lornevel.presentation.codebase.util.timeInfo
import com.lornevel.presentation.databinding.ItemConversationEmptyItemBinding
import com.lornevel.presentation.databinding.ItemConversationHeaderTimeLeftBinding
import com.lornevel.presentation.databinding.ItemConversationHeaderTimeRightBinding
import com.lornevel.presentation.databinding.ItemConversationIncomingCallBinding
import com.lornevel.presentation.databinding.ItemConversationOutgoingCallBinding
import com.lornevel.presentation.databinding.ItemConversationReceivedGiftBinding
import com.lornevel.presentation.databinding.ItemConversationReceivedMessageBinding
import com.lornevel.presentation.databinding.ItemConversationSentGiftBinding
import com.lornevel.presentation.databinding.ItemConversationSentMessageBinding
import com.lornevel.presentation.feature.common.ext.loadImage
import com.lornevel.presentation.feature.textchat.model.ConversationVo
import com.lornevel.presentation.feature.textchat.viewmodel.TextChatConversationViewModel
import java.text.DateFormat

/**
 * The view model is only used by received-message rows and the click lambda only by incoming and
 * outgoing call rows; other rows ignore both.
 */
class ConversationAdapter(
    private val viewModel: TextChatConversationViewModel,
    private val conversationItemClick: (ConversationVo) -> Unit,
) :
    ListAdapter<ConversationVo, ConversationAdapter.ViewHolder>(ConversationDiffUtils()) {

    /**
     * The viewType here is whatever getItemViewType returned for the item, so the companion's
     * createViewHolder and getItemViewType must list the same constants, or an unknown type
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder.createViewHolder(parent, viewType)

    /**
     * getItem reads from the list ListAdapter currently shows, and holder.bind picks the concrete
     * bind method from the item's class.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position), conversationItemClick, viewModel)

    /**
     * For example, a SentGift item yields 6, which createViewHolder turns into a
     * SentGiftViewHolder, so bind's cast to that class succeeds.
     */
    override fun getItemViewType(position: Int): Int =
        ViewHolder.getItemViewType(getItem(position))

    /**
     * The list is copied so the caller's list, which may be read-only, is not changed. A list of
     * three messages becomes four items, with the EmptyItem at position 0 and the messages moved
     * to positions 1 to 3.
     */
    fun updateList(list: List<ConversationVo>) {
        val newList = list.toMutableList()
        newList.add(0, ConversationVo.EmptyItem)
        // submitList compares the new list with the previous one using ConversationDiffUtils and
        // updates the rows from that result.
        submitList(newList)
    }

    /**
     * The private constructor means only the nested classes can extend ViewHolder, so every holder
     * the adapter gets comes from createViewHolder, which the casts in bind depend on.
     */
    abstract class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        private class SentMessageViewHolder(val binding: ItemConversationSentMessageBinding) :
            ViewHolder(binding.root) {
            fun bind(sentMessage: ConversationVo.SentMessage) {
                binding.textViewTextMessage.text = sentMessage.text
            }
        }

        private class ReceivedMessageViewHolder(val binding: ItemConversationReceivedMessageBinding) :
            ViewHolder(binding.root) {
            /**
             * Holds the message this holder last showed, so a slow translation callback can tell
             * whether the holder has since been reused; the check compares with equals.
             */
            private var boundMessage: ConversationVo.ReceivedMessage? = null

            fun bind(
                receivedMessage: ConversationVo.ReceivedMessage,
                viewModel: TextChatConversationViewModel,
            ) {
                boundMessage = receivedMessage

                // A recycled holder may still show the translate button or a translation from its
                // previous message, so both are hidden before the new state is worked out.
                binding.containerTranslateMessage.visibility = View.GONE
                binding.textViewTranslatedTextMessage.visibility = View.GONE

                // If the cache already has a result, the translation is shown at once and the
                // foreign-language check is skipped, so the translate container stays hidden for
                // that row.
                val alreadyTranslatedText = viewModel.checkTranslationCache(receivedMessage.text)
                if (alreadyTranslatedText == null) {
                    // The callback shows the translate container only when the boolean is true,
                    // and puts the button and progress bar back in their idle state.
                    viewModel.checkIsInForeignLanguage(
                        text = receivedMessage.text
                    ) {
                        binding.containerTranslateMessage.isVisible = it
                        binding.imageButtonTranslateMessage.isVisible = true
                        binding.progressBarTranslation.isVisible = false
                    }
                } else {
                    showTranslatedText(alreadyTranslatedText)
                }

                // The listener is set again on every bind, so it refers to the message currently
                // bound and not to an earlier one.
                binding.imageButtonTranslateMessage.setOnClickListener {
                    // The button is swapped for the progress bar while the request runs, which
                    // also stops repeated taps until the callback returns.
                    binding.imageButtonTranslateMessage.visibility = View.GONE
                    binding.progressBarTranslation.visibility = View.VISIBLE
                    viewModel.tryTranslateText(receivedMessage.text) {
                        // The holder may have been rebound to another message in the meantime.
                        if (boundMessage != receivedMessage) return@tryTranslateText
                        binding.progressBarTranslation.visibility = View.GONE
                        // A null result means no translation came back; the button is shown again
                        // so the user can try once more.
                        if (it != null) {
                            showTranslatedText(it)
                        } else {
                            binding.imageButtonTranslateMessage.visibility = View.VISIBLE
                        }
                    }
                }
                binding.textViewTextMessage.text = receivedMessage.text
            }

            /**
             * Shows translatedText when it is non-blank and otherwise falls back to originalText.
             * For example, a result with translatedText of "" or null shows the original text in
             * the translation view.
             */
            fun showTranslatedText(text: TextTranslationResult) {
                binding.textViewTranslatedTextMessage.text = if (text.translatedText?.isNotBlank() == true) {
                    text.translatedText
                } else {
                    text.originalText
                }
                binding.textViewTranslatedTextMessage.visibility = View.VISIBLE
            }
        }

        private class TimeHeaderRightViewHolder(val binding: ItemConversationHeaderTimeRightBinding) :
            ViewHolder(binding.root) {
            fun bind(timeHeader: ConversationVo.TimeHeaderSent) {
                // Sent headers use the timeInfo extension, while received headers below use a
                // locale short time format, so the two sides can show the time differently.
                binding.textViewCreatedDatetime.text = timeHeader.time.timeInfo()
            }
        }

        private class TimeHeaderLeftViewHolder(val binding: ItemConversationHeaderTimeLeftBinding) :
            ViewHolder(binding.root) {
            fun bind(timeHeader: ConversationVo.TimeHeaderReceived) {
                // Formats only the time of day in the default locale's short style, for example
                // "3:05 PM" in a US locale.
                binding.textViewCreatedDatetime.text =
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(timeHeader.time)
            }
        }

        private class SentGiftViewHolder(val binding: ItemConversationSentGiftBinding) :
            ViewHolder(binding.root) {
            fun bind(gift: ConversationVo.SentGift) {
                // Sent and received gift rows both load the gift's image into the icon through the
                // loadImage extension.
                binding.imageViewGiftIcon.loadImage(gift.gift.image)
            }
        }

        private class ReceivedGiftViewHolder(val binding: ItemConversationReceivedGiftBinding) :
            ViewHolder(binding.root) {
            fun bind(gift: ConversationVo.ReceivedGift) {
                binding.imageViewGiftIcon.loadImage(gift.gift.image)
            }
        }

        private class IncomingCallViewHolder(val binding: ItemConversationIncomingCallBinding) :
            ViewHolder(binding.root) {
            fun bind(data: ConversationVo.IncomingCall, conversationItemClick: (ConversationVo) -> Unit) {
                // A duration of 0 is shown as a missed call with a prompt to call back. Any other
                // value is shown as a video call, with the duration in seconds formatted by
                // DateUtils.secondsToTimeString as the subtitle.
                if (data.duration == 0) {
                    binding.textViewCallTitle.text = binding.root.context.getString(R.string.conversation_missed_call)
                    binding.textViewCallSubtitle.text =
                        binding.root.context.getString(R.string.conversation_tap_to_call_back)
                    binding.imageViewOutgoingCallIcon.setImageResource(R.drawable.ic_video_off_wired)
                } else {
                    binding.textViewCallTitle.text = binding.root.context.getString(R.string.conversation_video_call)
                    binding.textViewCallSubtitle.text = DateUtils.secondsToTimeString(data.duration)
                    binding.imageViewOutgoingCallIcon.setImageResource(R.drawable.ic_video_wired_black)
                }
                // The click listener is set in both cases, so a tap on a missed call and a tap on
                // a finished call both pass the item to the lambda.
                binding.containerCallMessage.setOnClickListener {
                    conversationItemClick(data)
                }
            }
        }

        private class OutgoingCallViewHolder(val binding: ItemConversationOutgoingCallBinding) :
            ViewHolder(binding.root) {
            fun bind(data: ConversationVo.OutgoingCall, conversationItemClick: (ConversationVo) -> Unit) {
                // A duration of 0 on an outgoing call is shown as cancelled with a prompt to call
                // again; otherwise it is shown like an incoming call but with a different icon.
                if (data.duration == 0) {
                    binding.textViewCallTitle.text =
                        binding.root.context.getString(R.string.conversation_cancelled_call)
                    binding.textViewCallSubtitle.text =
                        binding.root.context.getString(R.string.conversation_tap_to_call_again)
                    binding.imageViewOutgoingCallIcon.setImageResource(R.drawable.ic_video_off_wired)
                } else {
                    binding.textViewCallTitle.text = binding.root.context.getString(R.string.conversation_video_call)
                    binding.textViewCallSubtitle.text = DateUtils.secondsToTimeString(data.duration)
                    binding.imageViewOutgoingCallIcon.setImageResource(R.drawable.ic_video_wired)
                }
                binding.containerCallMessage.setOnClickListener {
                    conversationItemClick(data)
                }
            }
        }

        /**
         * Has no bind method, since the placeholder row shows no data.
         */
        private class EmptyItemViewHolder(binding: ItemConversationEmptyItemBinding) :
            ViewHolder(binding.root)

        /**
         * The cast in each branch works only because getItemViewType and createViewHolder pair
         * each item class with its holder class; changing one without the other gives a
         * ClassCastException here.
         */
        fun bind(
            conversationVo: ConversationVo,
            conversationItemClick: (ConversationVo) -> Unit,
            viewModel: TextChatConversationViewModel,
        ) {
            when (conversationVo) {
                is ConversationVo.ReceivedMessage -> (this as ReceivedMessageViewHolder).bind(
                    conversationVo,
                    viewModel
                )
                is ConversationVo.SentMessage -> (this as SentMessageViewHolder).bind(conversationVo)
                is ConversationVo.TimeHeaderSent -> (this as TimeHeaderRightViewHolder).bind(conversationVo)
                is ConversationVo.TimeHeaderReceived -> (this as TimeHeaderLeftViewHolder).bind(conversationVo)
                is ConversationVo.SentGift -> (this as SentGiftViewHolder).bind(conversationVo)
                is ConversationVo.ReceivedGift -> (this as ReceivedGiftViewHolder).bind(conversationVo)
                is ConversationVo.IncomingCall -> (this as IncomingCallViewHolder).bind(
                    conversationVo,
                    conversationItemClick
                )
                is ConversationVo.OutgoingCall -> (this as OutgoingCallViewHolder).bind(
                    conversationVo,
                    conversationItemClick
                )
                // The placeholder needs no binding, so this branch does nothing.
                ConversationVo.EmptyItem -> null
            }
        }

        /**
         * The view type values only need to be distinct; their order has no effect beyond the
         * pairing in createViewHolder and getItemViewType.
         */
        companion object {
            private const val VIEW_TYPE_RECEIVED_MESSAGE = 0
            private const val VIEW_TYPE_SENT_MESSAGE = 1
            private const val VIEW_TYPE_EMPTY_ITEM = 2
            private const val VIEW_TYPE_HEADER_RIGHT_ITEM = 3
            private const val VIEW_TYPE_HEADER_LEFT_ITEM = 4
            private const val VIEW_TYPE_RECEIVED_GIFT = 5
            private const val VIEW_TYPE_SENT_GIFT = 6
            private const val VIEW_TYPE_INCOMING_CALL = 7
            private const val VIEW_TYPE_OUTGOING_CALL = 8

            fun createViewHolder(parentView: ViewGroup, viewType: Int): ViewHolder =
                when (viewType) {
                    VIEW_TYPE_RECEIVED_MESSAGE -> {
                        val binding = ItemConversationReceivedMessageBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        ReceivedMessageViewHolder(binding)
                    }
                    VIEW_TYPE_SENT_MESSAGE -> {
                        val binding = ItemConversationSentMessageBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        SentMessageViewHolder(binding)
                    }
                    VIEW_TYPE_EMPTY_ITEM -> {
                        val binding = ItemConversationEmptyItemBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        EmptyItemViewHolder(binding)
                    }
                    VIEW_TYPE_HEADER_RIGHT_ITEM -> {
                        val binding = ItemConversationHeaderTimeRightBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        TimeHeaderRightViewHolder(binding)
                    }
                    VIEW_TYPE_HEADER_LEFT_ITEM -> {
                        val binding = ItemConversationHeaderTimeLeftBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        TimeHeaderLeftViewHolder(binding)
                    }
                    VIEW_TYPE_SENT_GIFT -> {
                        val binding = ItemConversationSentGiftBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        SentGiftViewHolder(binding)
                    }
                    VIEW_TYPE_RECEIVED_GIFT -> {
                        val binding = ItemConversationReceivedGiftBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        ReceivedGiftViewHolder(binding)
                    }
                    VIEW_TYPE_INCOMING_CALL -> {
                        val binding = ItemConversationIncomingCallBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        IncomingCallViewHolder(binding)
                    }
                    VIEW_TYPE_OUTGOING_CALL -> {
                        val binding = ItemConversationOutgoingCallBinding.inflate(
                            LayoutInflater.from(parentView.context),
                            parentView,
                            false
                        )
                        OutgoingCallViewHolder(binding)
                    }
                    else -> {
                        // Reached only if getItemViewType returns a value that has no branch here,
                        // for example after a new constant is added to one function but not the
                        // other.
                        throw IllegalArgumentException("View type: $viewType is not supported")
                    }
                }

            /**
             * Each ConversationVo class is paired with one constant, and this list must match the
             * branches in bind and createViewHolder.
             */
            fun getItemViewType(recentMatchesItemVo: ConversationVo) =
                when (recentMatchesItemVo) {
                    is ConversationVo.ReceivedMessage -> VIEW_TYPE_RECEIVED_MESSAGE
                    is ConversationVo.SentMessage -> VIEW_TYPE_SENT_MESSAGE
                    is ConversationVo.TimeHeaderSent -> VIEW_TYPE_HEADER_RIGHT_ITEM
                    is ConversationVo.TimeHeaderReceived -> VIEW_TYPE_HEADER_LEFT_ITEM
                    is ConversationVo.SentGift -> VIEW_TYPE_SENT_GIFT
                    is ConversationVo.ReceivedGift -> VIEW_TYPE_RECEIVED_GIFT
                    is ConversationVo.IncomingCall -> VIEW_TYPE_INCOMING_CALL
                    is ConversationVo.OutgoingCall -> VIEW_TYPE_OUTGOING_CALL
                    ConversationVo.EmptyItem -> VIEW_TYPE_EMPTY_ITEM
                }
        }
    }
}
