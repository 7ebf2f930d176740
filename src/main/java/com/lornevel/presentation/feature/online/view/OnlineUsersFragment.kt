/*
 * Shows a pull-to-refresh list of online users, backed by OnlineUsersViewModel. Loading is
 * requested in onCreate, before any view exists, and again on each swipe-to-refresh. The view
 * model's user list, loading flag and events are observed against the view lifecycle: the list is
 * pushed into the adapter, the flag drives the refresh spinner, and a NotEnoughGems event opens a
 * warning dialog. Tapping a user goes through the adapter callback, which either asks for price
 * confirmation or calls the view model directly.
 */
package com.lornevel.presentation.feature.online.view

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.FragmentOnlineUsersBinding
import com.lornevel.presentation.feature.online.component.OnlineUsersAdapter
import com.lornevel.presentation.feature.online.model.OnlineSectionVo
import com.lornevel.presentation.feature.online.state.OnlineUsersDataState
import com.lornevel.presentation.feature.online.state.OnlineUsersEvent
import com.lornevel.presentation.feature.online.viewmodel.OnlineUsersViewModel
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallGemsWarningDialogFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallPriceCheckDialogFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class OnlineUsersFragment :
    BaseBindingFragment<FragmentOnlineUsersBinding>(R.layout.fragment_online_users) {
    private val viewModel: OnlineUsersViewModel by viewModel<OnlineUsersViewModel>()

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentOnlineUsersBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requesting here rather than in onViewCreated starts the load once per fragment instance,
        // not again each time the view is recreated. The true flag matches the swipe-to-refresh
        // call.
        viewModel.loadMoreOnlineUsers(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)
        // The toolbar's back arrow navigates up through the navigation controller instead of
        // finishing the activity.
        requireBinding().toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        initComponent()
        registerEvents()
    }

    private fun registerEvents() {
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // so no callback reaches a released binding.
        viewModel.onlineUsersDataState.observe(viewLifecycleOwner) {
            when (it) {
                is OnlineUsersDataState.OnlineUsersDataLoaded -> updateOnlineUsers(it.onlineUsers)
            }
        }
        viewModel.onlineUsersLoadingState.observe(viewLifecycleOwner) {
            binding?.swipeToRefreshOnlineUsers?.isRefreshing = it
        }
        viewModel.event.observe(viewLifecycleOwner) {
            when (it) {
                is OnlineUsersEvent.NotEnoughGems ->
                    DirectCallGemsWarningDialogFragment.showNotEnoughGemsToCall(this)
            }
        }
    }

    private fun updateOnlineUsers(onlineUsers: List<OnlineSectionVo.OnlineUser>) {
        onlineUsersAdapter.updateItems(onlineUsers)
    }

    private fun initComponent() {
        requireBinding().recyclerViewOnlineUsers.apply {
            adapter = onlineUsersAdapter
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            (background as GradientDrawable).setDither(true)
        }
        binding?.swipeToRefreshOnlineUsers?.setOnRefreshListener {
            viewModel.loadMoreOnlineUsers(true)
        }
    }

    /**
     * Built lazily on first use in initComponent, and the view model is passed as the adapter's
     * second argument.
     */
    private val onlineUsersAdapter: OnlineUsersAdapter by lazy {
        OnlineUsersAdapter(
            {
                // Paid users need a price confirmation before the call starts
                if (it.gemsPerMinute > 0)
                    // For example, a user at 5 gems per minute gets the dialog showing that price,
                    // while a user at 0 is called straight away.
                    DirectCallPriceCheckDialogFragment.show(this, it.userId, it.gemsPerMinute)
                else viewModel.directCallUser(it)
            },
            viewModel,
        )
    }
}
