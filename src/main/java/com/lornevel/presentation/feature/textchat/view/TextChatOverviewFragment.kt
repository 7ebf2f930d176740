/*
 * Shows the text chat overview: a horizontal strip of recent matches above a vertical list of
 * conversations, plus a count of available direct messages. Two adapters are fed from lists
 * observed on this screen's view model, and the count comes from user detail events. Taps lead
 * either to a subscription promo sheet or to the conversation screen, which receives a user id and
 * a conversation id. A tap on a recent match looks up its conversation id in whatever the
 * conversations adapter holds at that moment.
 */
package com.lornevel.presentation.feature.textchat.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentTextChatOverviewBinding
import com.lornevel.presentation.feature.common.view.ListItemSeparator
import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.textchat.component.ConversationsOverviewAdapter
import com.lornevel.presentation.feature.textchat.component.RecentMatchesAdapter
import com.lornevel.presentation.feature.textchat.event.TextChatOverviewScreenEvent
import com.lornevel.presentation.feature.textchat.model.ConversationsOverviewVo
import com.lornevel.presentation.feature.textchat.model.RecentMatchesItemVo
import com.lornevel.presentation.feature.textchat.viewmodel.TextChatOverviewViewModel
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TextChatOverviewFragment :
    BaseViewModelFragment<FragmentTextChatOverviewBinding, TextChatOverviewScreenEvent>(R.layout.fragment_text_chat_overview) {

    override val viewModel: TextChatOverviewViewModel by viewModel()

    /**
     * Shared with the host activity, so the bottom navigation calls made here reach the dashboard
     * that hosts this screen.
     */
    private val dashboardViewModel: DashboardViewModel by sharedViewModel()
    private val userDetailViewModel: UserDetailViewModel by viewModel()

    /**
     * When requiresSubscription is true, only the promo sheet opens. Otherwise the conversation
     * opens, with a null conversation id if no conversation for that user is in the current list.
     */
    private val recentMatchesAdapter = RecentMatchesAdapter { userDbId, requiresSubscription ->
        if (requiresSubscription) {
            StoreSubscriptionPromoBottomSheetFragment.show(this)
        } else {
            goToConversation(userDbId, findConversationDbId(userDbId))
        }
    }
    private val conversationsAdapter = ConversationsOverviewAdapter { userDbId, conversationId ->
        goToConversation(userDbId, conversationId)
    }

    /**
     * Takes the first ConversationItem in the adapter's current list whose userDbId matches; other
     * item types are skipped. For example, a list holding only a ConversationItem for user "a"
     * returns its conversationId for "a" and null for "b". It also returns null before any list
     * has been submitted.
     */
    private fun findConversationDbId(userDbId: String): String? {
        val allItems = conversationsAdapter.currentList
        val found = allItems.firstOrNull { vo ->
            vo is ConversationsOverviewVo.ConversationItem && vo.userDbId == userDbId
        } as? ConversationsOverviewVo.ConversationItem
        return found?.conversationId
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTextChatOverviewBinding =
        FragmentTextChatOverviewBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerUserEvents()
        initComponents()
        registerListEvents()
    }

    override fun onResume() {
        super.onResume()
        dashboardViewModel.showBottomNavigation()
    }

    /**
     * The adapters are fields that outlive the view, so they are detached before super tears down
     * the view; otherwise they would keep the old RecyclerViews referenced.
     */
    override fun onDestroyView() {
        requireBinding().apply {
            recyclerViewRecentMatches.adapter = null
            recyclerViewConversations.adapter = null
        }
        super.onDestroyView()
    }

    private fun initComponents() {
        requireBinding().apply {
            recyclerViewRecentMatches.adapter = recentMatchesAdapter
            recyclerViewRecentMatches.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

            // The separator is added only to the conversations list; the recent matches strip has
            // none.
            recyclerViewConversations.addItemDecoration(
                ListItemSeparator(
                    requireContext(),
                    16,
                    R.drawable.layout_list_item_separator,
                )
            )
            recyclerViewConversations.adapter = conversationsAdapter
            recyclerViewConversations.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            // Tapping the direct message count opens the purchase screen for more direct messages.
            containerDirectMessagesCount.setOnClickListener {
                findNavController().safeNavigate(R.id.action_fragmentTextChat_to_fragmentPurchaseDirectMessage)
            }

            buttonGoToExplore.setOnClickListener {
                dashboardViewModel.goToExplore()
            }
        }
    }

    private fun registerListEvents() {
        // Each emission replaces the whole conversation list through submitList. Later
        // recent-match taps read this submitted list.
        viewModel.conversationsList.observe(viewLifecycleOwner) { loaded ->
            updateConversationOverviewList(loaded.list)
        }

        viewModel.matchedUsersList.observe(viewLifecycleOwner) { loaded ->
            updateMatchedUserList(loaded.userList)
        }
    }

    private fun updateConversationOverviewList(list: List<ConversationsOverviewVo>) {
        conversationsAdapter.submitList(list)
    }

    private fun updateMatchedUserList(userList: List<RecentMatchesItemVo>) {
        // An empty match list hides the whole scrolling container rather than showing an empty
        // strip.
        requireBinding().containerScrollingContent.visibility =
            if (userList.isEmpty()) View.GONE else View.VISIBLE
        recentMatchesAdapter.submitList(userList)
    }

    private fun registerUserEvents() {
        // Only UserLoaded updates the screen; every other user detail event is ignored.
        userDetailViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UserDetailScreenEvent.UserLoaded -> {
                    updateUserDetail(event.userDetail)
                }
                else -> { }
            }
        }
    }

    private fun updateUserDetail(userDetail: UserDetail) {
        // The raw dms value is shown as text, with no formatting.
        requireBinding().textViewDirectMessageAvailableCount.text = userDetail.dms.toString()
    }

    private fun goToConversation(userDbId: String?, conversationId: String?) {
        // The bottom navigation is hidden before leaving; onResume shows it again when this screen
        // comes back.
        dashboardViewModel.hideBottomNavigation()
        // These argument keys must match the ones the conversation screen reads. Either value may
        // be null.
        findNavController().safeNavigate(
            R.id.action_fragmentTextChat_to_fragmentTextChatConversation,
            bundleOf(
                "arg_text_chat_user_dbid" to userDbId,
                "arg_text_chat_conversation_dbid" to conversationId,
            )
        )
    }

    /**
     * This screen reacts to no screen events of its own.
     */
    override fun onScreenEvent(event: TextChatOverviewScreenEvent) {}
}
