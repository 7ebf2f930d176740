/*
 * Shows one text chat: it reads a user id and an optional conversation id from its arguments, asks
 * the view model to load the user and the messages, and draws what the view model then emits.
 * Text, the greeting button and gifts are all sent through the view model, and the input field is
 * cleared only when a Success send event comes back. The options menu handles block and delete
 * through a confirm dialog that calls back with an action tag, and it also handles the
 * notification switch and direct calls. onViewCreated sets everything up, while push preferences
 * load only once the options menu is created.
 */
package com.lornevel.presentation.feature.textchat.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.util.shortAdditionalInfo
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.FragmentTextChatConversationBinding
import com.lornevel.presentation.feature.common.dialog.ConfirmDialogFragment
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.gift.view.PickGiftBottomSheet
import com.lornevel.presentation.feature.gift.view.pager.GiftsPagerAdapter
import com.lornevel.presentation.feature.region.mapper.CountryFlag
import com.lornevel.presentation.feature.textchat.component.ConversationAdapter
import com.lornevel.presentation.feature.textchat.event.SendMessageAction
import com.lornevel.presentation.feature.textchat.event.TextChatAction
import com.lornevel.presentation.feature.textchat.event.TextChatMessagesEvent
import com.lornevel.presentation.feature.textchat.event.TextChatUserEvent
import com.lornevel.presentation.feature.textchat.model.ConversationVo
import com.lornevel.presentation.feature.textchat.model.PushPreferencesInfo
import com.lornevel.presentation.feature.textchat.viewmodel.TextChatConversationViewModel
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallGemsWarningDialogFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallPriceCheckDialogFragment

import timber.log.Timber

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as the callback target for the confirm dialog, through actionConfirmed, and for the
 * gift picker, through onGiftSelected.
 */
class TextChatConversationFragment :
    BaseBindingFragment<FragmentTextChatConversationBinding>(R.layout.fragment_text_chat_conversation),
    ConfirmDialogFragment.ConfirmDialogCallback,
    GiftsPagerAdapter.PickGiftCallback {

    /**
     * Resolved lazily through Koin's viewModel delegate on first access.
     */
    private val viewModel: TextChatConversationViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTextChatConversationBinding {
        return FragmentTextChatConversationBinding.inflate(inflater, container, false)
    }

    /**
     * Lazy, so it is built on first use in setupConversationList; item clicks go to
     * conversationItemClicked.
     */
    private val conversationAdapter: ConversationAdapter by lazy {
        ConversationAdapter(viewModel) { item ->
            conversationItemClicked(item)
        }
    }

    /**
     * Null when the arguments carry no user id; loadConversationMessages reads it only when there
     * is no conversation id.
     */
    private val withUserDbId: String? by lazy {
        requireArguments().getString(ARG_TEXT_CHAT_USER_DBID)
    }

    /**
     * Set only when a TextChatUserLoaded event arrives; until then startCall does nothing.
     */
    private var withChatUser: ChatUser? = null
    /**
     * Assigned in onCreateOptionsMenu before loadPushPreferences registers its observer, so
     * updatePushPreferences never sees it uninitialised.
     */
    private lateinit var notificationMenuItem: MenuItem

    /**
     * The toolbar is made the action bar before setHasOptionsMenu, so the menu inflates into it;
     * the loads are started before registerEvents attaches the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(requireBinding().toolbar)
        setHasOptionsMenu(true)

        setNavigationBehavior()
        loadTextChatUser()
        loadConversationMessages()
        setupConversationList()
        setupWriteMessage()
        initComponents()
        registerEvents()
    }

    /**
     * Runs each time the menu is created, so every menu recreation requests preferences again and
     * registers another observer on the view lifecycle.
     */
    private fun loadPushPreferences() {
        viewModel.loadPushPreferences()
        viewModel.conversationPushPreferences.observe(viewLifecycleOwner) { info ->
            updatePushPreferences(info)
        }
    }

    /**
     * The title is picked only from isMuted.
     */
    private fun updatePushPreferences(pushPreferences: PushPreferencesInfo) {
        if (pushPreferences.isMuted) {
            notificationMenuItem.setTitle(R.string.conversation_menu_notification_off)
        } else {
            notificationMenuItem.setTitle(R.string.conversation_menu_notification_on)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_conversation, menu)
        // The !! throws if menu_conversation has no item with this id.
        notificationMenuItem = menu.children.firstOrNull { it.itemId == R.id.menuConversationNotification }!!
        loadPushPreferences()
    }

    /**
     * Returns true for the four ids handled here; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuConversationBlock -> {
                showBlockConfirmationDialog()
            }

            R.id.menuConversationDelete -> {
                showDeleteConfirmationDialog()
            }

            R.id.menuConversationNotification -> {
                viewModel.switchPushPreferences()
            }

            R.id.menuDirectCall -> {
                startCall()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * ACTION_BLOCK comes back through actionConfirmed once the user confirms.
     */
    private fun showBlockConfirmationDialog() {
        ConfirmDialogFragment.show(
            description = getString(R.string.conversation_block_confirmation_description),
            confirmButtonText = getString(R.string.conversation_menu_block),
            fragment = this,
            actionTag = ACTION_BLOCK
        )
    }

    private fun showDeleteConfirmationDialog() {
        ConfirmDialogFragment.show(
            description = getString(R.string.conversation_delete_confirmation_description),
            confirmButtonText = getString(R.string.conversation_menu_delete),
            fragment = this,
            actionTag = ACTION_DELETE
        )
    }

    /**
     * The greeting goes through the same trySendTextMessage path as typed text, so its result
     * arrives on sendMessageAction.
     */
    private fun initComponents() {
        requireBinding().buttonSendHello.setOnClickListener {
            viewModel.trySendTextMessage(
                message = getString(R.string.text_chat_greeting_message)
            )
        }
        requireBinding().imageButtonSendGift.setOnClickListener {
            PickGiftBottomSheet.show(this)
        }
    }

    /**
     * Both the toolbar arrow and system back navigate up; the back callback is tied to
     * viewLifecycleOwner, so it is removed with the view.
     */
    private fun setNavigationBehavior() {
        requireBinding().toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    private fun setupWriteMessage() {
        // Run once before any typing, so the button starts disabled for an empty field.
        updateSendMessageEnabled()

        // Send button click
        requireBinding().imageButtonSendMessage.setOnClickListener {
            // The field is not cleared here; that waits for SendMessageAction.Success.
            sendMessage(requireBinding().editTextWriteMessage.text.toString())
        }

        // Message text change listener.
        requireBinding().editTextWriteMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // no operation here
            }

            // Runs again on every edit, so the button state always follows the current text.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                updateSendMessageEnabled()
            }

            override fun afterTextChanged(editable: Editable?) {
                // no operation here
            }
        })
    }

    private fun clearWriteMessage() {
        requireBinding().editTextWriteMessage.setText("")
    }

    private fun sendMessage(messageText: String) {
        viewModel.trySendTextMessage(messageText)
    }

    private fun updateSendMessageEnabled() {
        val textMessage = requireBinding().editTextWriteMessage.text.toString()
        // isNotBlank keeps the button disabled for whitespace, e.g. "   ".
        requireBinding().imageButtonSendMessage.isEnabled = textMessage.isNotBlank()
    }

    private fun setupConversationList() {
        requireBinding().recyclerViewConversation.adapter = conversationAdapter
        // reverseLayout is true, so list index 0 is drawn at the bottom, next to the input.
        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            true
        )
        requireBinding().recyclerViewConversation.layoutManager = layoutManager
    }

    /**
     * With no user id in the arguments, nothing can be addressed, so the input area is hidden.
     */
    private fun loadTextChatUser() {
        val textChatUserDbId = requireArguments().getString(ARG_TEXT_CHAT_USER_DBID)
        if (textChatUserDbId == null) {
            hideWriteMessage()
        } else {
            viewModel.loadTextChatUser(textChatUserDbId)
        }
    }

    private fun hideWriteMessage() {
        requireBinding().containerWriteMessage.isVisible = false
    }

    /**
     * Three cases: with a conversation id its messages are observed; without one but with a user
     * id a new conversation is processed; with neither, nothing is loaded.
     */
    private fun loadConversationMessages() {
        val textChatConversationDbId = requireArguments().getString(ARG_TEXT_CHAT_CONVERSATION_DBID)
        if (textChatConversationDbId == null) {
            withUserDbId?.let { viewModel.processNewConversation(it) }
        } else {
            viewModel.startObservingConversationMessages(textChatConversationDbId)
        }
    }

    /**
     * Each when handles only the listed cases; any other event type is ignored.
     */
    private fun registerEvents() {
        viewModel.textChatUserEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TextChatUserEvent.TextChatUserLoaded -> {
                    updateTextChatUserData(event.user)
                }
            }
        }

        viewModel.textChatMessagesEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TextChatMessagesEvent.TextMessagesLoaded -> {
                    updateConversationMessages(event.textMessages)
                }
            }
        }

        viewModel.textChatAction.observe(viewLifecycleOwner) { event ->
            when (event) {
                // A NotEnoughGemsToStartCall action shows the gems warning dialog instead.
                TextChatAction.ConversationEnded -> findNavController().navigateUp()
                TextChatAction.NotEnoughGemsToStartCall -> {
                    DirectCallGemsWarningDialogFragment.showNotEnoughGemsToCall(this)
                }
            }
        }

        // Failed shows an error and keeps the typed text; NoDirectMessageLeft opens the purchase
        // sheet in childFragmentManager.
        viewModel.sendMessageAction.observe(viewLifecycleOwner) { event ->
            when (event) {
                SendMessageAction.Failed -> {
                    showErrorMessage(getString(R.string.error_text_chat_conversation_sending_message_failed))
                }

                SendMessageAction.NoDirectMessageLeft -> {
                    PurchaseDirectMessagesBottomSheet.show(childFragmentManager)
                }

                SendMessageAction.Success -> {
                    clearWriteMessage()
                }
            }
        }
    }

    private fun updateConversationMessages(messagesList: List<ConversationVo>) {
        // An empty list shows the no-messages screen; any item hides it.
        requireBinding().containerNoMessagesScreen.isVisible = messagesList.isEmpty()
        conversationAdapter.updateList(messagesList)
    }

    private fun updateTextChatUserData(user: ChatUser) {
        // Cached so that startCall has the price and id later.
        withChatUser = user
        requireBinding().textViewUserName.text = user.name
        requireBinding().textViewUserInfo.text = user.shortAdditionalInfo()
        requireBinding().imageViewBadgeOnline.isVisible = user.isOnline
        requireBinding().imageViewBadgePremium.isVisible = user.isPremium
        // The flag and avatar are set only when non-null, so a missing value leaves the current
        // image in place.
        user.country?.let { country ->
            requireBinding().imageViewCountryFlag.setImageResource(
                CountryFlag.getCountryFlag(country)
            )
        }
        user.avatar?.let { avatarUrl ->
            requireBinding().imageViewUserAvatar.loadCircleImage(avatarUrl)
        }
    }

    /**
     * Tags other than ACTION_BLOCK and ACTION_DELETE are ignored.
     */
    override fun actionConfirmed(actionTag: String) {
        when (actionTag) {
            ACTION_BLOCK -> {
                viewModel.processBlockConversation()
            }

            ACTION_DELETE -> {
                viewModel.processDeleteConversation()
            }
        }
    }

    override fun onGiftSelected(gift: Gift) {
        Timber.tag(javaClass.simpleName).v("GIFT sending gift [$gift]")
        // Only the gift's uid is passed on.
        viewModel.trySendGift(gift.uid)
    }

    /**
     * Only incoming and outgoing call items react, and both start a call; other items do nothing.
     */
    private fun conversationItemClicked(item: ConversationVo) {
        when (item) {
            is ConversationVo.IncomingCall -> {
                startCall()
            }

            is ConversationVo.OutgoingCall -> {
                startCall()
            }

            else -> Unit
        }
    }

    /**
     * The call needs a loaded user: a price above zero, e.g. 5 gems, first opens the price check
     * dialog, while a price of 0 or less creates the call at once.
     */
    private fun startCall() {
        withChatUser?.let { chatUser ->
            if (chatUser.callPriceGems > 0) {
                DirectCallPriceCheckDialogFragment.show(
                    fragment = this,
                    userDbId = chatUser.userDbId,
                    callPriceGems = chatUser.callPriceGems,
                )
            } else {
                viewModel.createCall(user = chatUser)
            }
        }
    }

    companion object {
        /**
         * Public argument keys that callers use to build this fragment's Bundle.
         */
        const val ARG_TEXT_CHAT_USER_DBID = "arg_text_chat_user_dbid"
        const val ARG_TEXT_CHAT_CONVERSATION_DBID = "arg_text_chat_conversation_dbid"
        /**
         * Private tags passed to ConfirmDialogFragment and matched again in actionConfirmed.
         */
        private const val ACTION_BLOCK = "action_block"
        private const val ACTION_DELETE = "action_delete"
    }
}
