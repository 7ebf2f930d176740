/*
 * Hosts the text chat tab of the dashboard. It inflates its view binding through the base fragment
 * and gets the DashboardViewModel it shares with the host activity. Every screen event it receives
 * is ignored.
 */
package com.lornevel.presentation.feature.textchat.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentDashboardTextChatBinding
import com.lornevel.presentation.feature.dashboard.state.DashboardScreenEvent
import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DashboardTextChatFragment :
    BaseViewModelFragment<FragmentDashboardTextChatBinding, DashboardScreenEvent>(R.layout.fragment_dashboard_text_chat) {

    /**
     * Koin's sharedViewModel scopes this to the activity, so sibling dashboard fragments get the
     * same instance.
     */
    override val viewModel: DashboardViewModel by sharedViewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentDashboardTextChatBinding {
        return FragmentDashboardTextChatBinding.inflate(inflater, container, false)
    }

    override fun onScreenEvent(event: DashboardScreenEvent) = Unit
}
