/*
 * Shows a fixed "about" settings screen. One header and three link rows are built once, when the
 * fragment is created, and handed to a SettingsAdapter. onViewCreated attaches that adapter to the
 * binding's RecyclerView, makes the toolbar the activity's support action bar and sends its
 * navigation button to the NavController. Tapping a link row opens a web page through WebAddress.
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
import com.lornevel.presentation.databinding.FragmentSettingsAboutBinding
import com.lornevel.presentation.feature.common.view.ListItemSeparator
import com.lornevel.presentation.feature.common.web.WebAddress
import com.lornevel.presentation.feature.user.component.SettingsAdapter
import com.lornevel.presentation.feature.user.model.SettingItemVo
import com.lornevel.presentation.feature.user.state.AboutSettingsScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.AboutSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutSettingsFragment :
    BaseViewModelFragment<FragmentSettingsAboutBinding, AboutSettingsScreenEvent>(R.layout.fragment_settings_about) {

    /**
     * Koin's viewModel() returns a Lazy, so the view model is resolved on the first read of
     * viewModel, not when the fragment is constructed.
     */
    private val viewModelDelegate = viewModel<AboutSettingsViewModel>()
    override val viewModel: AboutSettingsViewModel
        get() = viewModelDelegate.value

    /**
     * Built once per fragment instance, so it outlives view recreation and is attached again to
     * each new RecyclerView in onViewCreated.
     */
    private val adapter = SettingsAdapter().apply {
        submitList(
            listOf(
                SettingItemVo.Header(R.string.settings_about_app_title),
                SettingItemVo.SettingSimpleItemLink(R.string.settings_about_eula) {
                    // requireContext() runs only when the row is clicked; calling it while the
                    // adapter is being built would throw, because the fragment is not yet attached
                    // then.
                    WebAddress.openEula(requireContext())
                },
                SettingItemVo.SettingSimpleItemLink(R.string.settings_about_privacy_policy) {
                    WebAddress.openPrivacyPolicy(requireContext())
                },
                SettingItemVo.SettingSimpleItemLink(R.string.settings_about_terms_of_service) {
                    WebAddress.openTermsOfService(requireContext())
                }
            )
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsAboutBinding {
        return FragmentSettingsAboutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)

        requireBinding().toolbar.setNavigationOnClickListener {
            // Up goes through the NavController, so it returns to the previous destination in the
            // nav graph.
            findNavController().navigateUp()
        }

        requireBinding().recyclerViewSettingsItems.adapter = adapter
        requireBinding().recyclerViewSettingsItems.addItemDecoration(
            ListItemSeparator(requireContext(), 8, R.drawable.layout_list_item_separator)
        )
    }

    override fun onScreenEvent(event: AboutSettingsScreenEvent) {
    }
}
