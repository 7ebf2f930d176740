/*
 * Shows the dashboard's store page by inflating its own layout binding and taking
 * DashboardViewModel through Koin's sharedViewModel. With sharedViewModel the instance is scoped
 * to the host activity, so the other fragments in that activity use the same one. Screen events
 * reach onScreenEvent but are ignored, so this fragment only displays its layout.
 */
package com.lornevel.presentation.feature.store.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentDashboardStoreBinding
import com.lornevel.presentation.feature.dashboard.state.DashboardScreenEvent
import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DashboardStoreFragment :
    BaseViewModelFragment<FragmentDashboardStoreBinding, DashboardScreenEvent>(R.layout.fragment_dashboard_store) {

    override val viewModel: DashboardViewModel by sharedViewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDashboardStoreBinding {
        return FragmentDashboardStoreBinding.inflate(inflater, container, false)
    }

    override fun onScreenEvent(event: DashboardScreenEvent) {}
}
