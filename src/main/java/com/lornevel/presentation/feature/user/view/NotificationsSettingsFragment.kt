/*
 * Shows the notification settings screen in the same way as the about screen. Two headers and four
 * switch rows are submitted once to an adapter that the fragment holds. onViewCreated binds that
 * adapter to the RecyclerView, sets the toolbar as the support action bar and wires its navigation
 * button to navigateUp. The switch rows are built from title strings alone; nothing here reads or
 * stores their on/off state.
 */
package com.lornevel.presentation.feature.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentSettingsNotificationsBinding
import com.lornevel.presentation.feature.common.view.ListItemSeparator
import com.lornevel.presentation.feature.user.component.SettingsAdapter
import com.lornevel.presentation.feature.user.model.SettingItemVo
import com.lornevel.presentation.feature.user.state.NotificationsSettingsScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.NotificationsSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsSettingsFragment :
    BaseViewModelFragment<FragmentSettingsNotificationsBinding, NotificationsSettingsScreenEvent>(R.layout.fragment_settings_notifications) {

    /**
     * The Lazy from Koin defers the lookup until viewModel is first read.
     */
    private val viewModelDelegate = viewModel<NotificationsSettingsViewModel>()
    override val viewModel: NotificationsSettingsViewModel
        get() = viewModelDelegate.value

    /**
     * Each Header comes before the switches it titles: one header for the three message-type
     * switches, then one for the reward reminder switch.
     */
    private val adapter = SettingsAdapter().apply {
        submitList(
            listOf(
                SettingItemVo.Header(R.string.user_profile_settings_section_app),
                SettingItemVo.SettingItemSwitch(R.string.notifications_settings_messages),
                SettingItemVo.SettingItemSwitch(R.string.notifications_settings_greetings),
                SettingItemVo.SettingItemSwitch(R.string.notifications_settings_new_matches),
                SettingItemVo.Header(R.string.notifications_settings_daily_rewards),
                SettingItemVo.SettingItemSwitch(R.string.notifications_settings_rewards_reminder)
            )
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsNotificationsBinding {
        return FragmentSettingsNotificationsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)

        requireBinding().toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // Because the adapter is a fragment field, the list submitted at construction shows again
        // after the view is recreated, without being submitted a second time.
        requireBinding().recyclerViewSettingsItems.adapter = adapter
        requireBinding().recyclerViewSettingsItems.addItemDecoration(
            ListItemSeparator(requireContext(), 8, R.drawable.layout_list_item_separator)
        )
    }

    override fun onScreenEvent(event: NotificationsSettingsScreenEvent) {
    }
}
