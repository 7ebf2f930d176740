/*
 * Three view models drive it: DashboardViewModel and DirectCallViewModel come from Koin's
 * sharedViewModel, so they live as long as the host activity and are shared with its other
 * fragments that ask the same way, while AppInitViewModel belongs to this fragment alone.
 * onCreate, onResume and onDestroy forward the lifecycle to AppInitViewModel.
 * DashboardScreenEvents switch the bottom bar's visibility or selected tab, and each direct-call
 * event opens the dialog for its stage.
 */
package com.lornevel.presentation.feature.dashboard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentDashboardContainerBinding
import com.lornevel.presentation.feature.dashboard.state.DashboardScreenEvent
import com.lornevel.presentation.feature.dashboard.state.DirectCallEvent
import com.lornevel.presentation.feature.dashboard.viewmodel.AppInitViewModel
import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallDialogFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallGemsWarningDialogFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallRequestDialogFragment
import com.lornevel.presentation.feature.videochat.viewmodel.DirectCallViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the three tabs (explore, messages, store) in containerMainFragment under the bottom
 * navigation, runs the app's start-up tasks and shows the direct-call dialogs.
 */
class DashboardContainerFragment :
    BaseViewModelFragment<FragmentDashboardContainerBinding, DashboardScreenEvent>(R.layout.fragment_dashboard_container) {

    override val viewModel: DashboardViewModel by sharedViewModel()
    private val appInitViewModel: AppInitViewModel by viewModel()
    private val directCallViewModel: DirectCallViewModel by sharedViewModel()

    /**
     * attachToParent is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDashboardContainerBinding =
        FragmentDashboardContainerBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, not onViewCreated, so it runs once per fragment instance and not
        // each time the view is rebuilt from the back stack.
        appInitViewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nav host is a child fragment from the layout, so it can be found only once the view
        // exists; the cast throws if that id holds anything else.
        val navHost = childFragmentManager.findFragmentById(R.id.containerMainFragment) as NavHostFragment
        // From here on, selecting a bottom item navigates to the destination with the same id,
        // which is also what the GoTo events below trigger.
        NavigationUI.setupWithNavController(requireBinding().bottomNavigation, navHost.navController)

        // Bound to viewLifecycleOwner so a rebuilt view adds a fresh observer instead of stacking
        // one per view.
        directCallViewModel.directCallEvents.observe(viewLifecycleOwner) { event ->
            onDirectCallEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()
        appInitViewModel.onAppResumed()
    }

    override fun onDestroy() {
        // onDestroy also runs when the activity is recreated, for example on rotation.
        appInitViewModel.onAppDestroyed()
        super.onDestroy()
    }

    override fun onScreenEvent(event: DashboardScreenEvent) {
        val bottomNavigation = requireBinding().bottomNavigation
        when (event) {
            DashboardScreenEvent.ShowBottomNavigation -> bottomNavigation.isVisible = true
            DashboardScreenEvent.HideBottomNavigation -> bottomNavigation.isVisible = false
            DashboardScreenEvent.GoToExplore -> bottomNavigation.selectedItemId = R.id.fragmentDashboardVideo
            DashboardScreenEvent.GoToMessages -> bottomNavigation.selectedItemId = R.id.fragmentDashboardTextChat
            DashboardScreenEvent.GoToStore -> bottomNavigation.selectedItemId = R.id.fragmentDashboardStore
        }
    }

    /**
     * The dialogs read the same (last) event themselves once shown; decline and busy close them
     * from inside.
     */
    private fun onDirectCallEvent(event: DirectCallEvent) {
        when (event) {
            // Preparing, request and waiting share one dialog; show is called again for each such
            // event.
            DirectCallEvent.CallPreparingEvent,
            is DirectCallEvent.CallRequestEvent,
            is DirectCallEvent.CallWaitingEvent -> DirectCallRequestDialogFragment.show(this)
            is DirectCallEvent.CallStartEvent -> DirectCallDialogFragment.show(this)
            DirectCallEvent.TerminatedNoFunds -> DirectCallGemsWarningDialogFragment.showCallTerminatedNoGems(this)
            is DirectCallEvent.CallDeclineEvent,
            DirectCallEvent.DirectCallBusy -> Unit
        }
    }
}
