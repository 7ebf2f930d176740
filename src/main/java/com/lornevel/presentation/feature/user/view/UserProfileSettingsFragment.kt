/*
 * Shows the user profile settings screen: a toolbar with back navigation, a list of app links, and
 * buttons to log out or delete the account. User actions are passed to
 * UserProfileSettingsViewModel, and its results come back as UserProfileSettingsScreenEvent values
 * in onScreenEvent. Account deletion goes through two ConfirmDialogFragment prompts, told apart by
 * their action tags in actionConfirmed, before the view model is called. A successful logout or
 * deletion restarts the whole app process with ProcessPhoenix, while a failure keeps the user on
 * this screen with an error message.
 */
package com.lornevel.presentation.feature.user.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentUserProfileSettingsBinding
import com.lornevel.presentation.feature.common.dialog.ConfirmDialogFragment
import com.lornevel.presentation.feature.common.view.ListItemSeparator
import com.lornevel.presentation.feature.user.component.SettingsAdapter
import com.lornevel.presentation.feature.user.model.SettingItemVo
import com.lornevel.presentation.feature.user.state.UserProfileSettingsScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserProfileSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements ConfirmDialogCallback so that both deletion dialogs report back to this fragment
 * through actionConfirmed.
 */
class UserProfileSettingsFragment :
    BaseViewModelFragment<FragmentUserProfileSettingsBinding, UserProfileSettingsScreenEvent>(
        R.layout.fragment_user_profile_settings,
    ),
    ConfirmDialogFragment.ConfirmDialogCallback {

    /**
     * Resolved lazily through Koin, and the list items' lambdas read it only when an item is
     * tapped, so building the adapter at construction does not touch it.
     */
    override val viewModel: UserProfileSettingsViewModel by viewModel()

    /**
     * Built once per fragment instance and attached again to the RecyclerView in each
     * onViewCreated.
     */
    private val adapter = SettingsAdapter().apply {
        // The header comes first and the three links follow in display order, and each link's
        // lambda runs only when that row is tapped.
        val settingItems: List<SettingItemVo> = listOf(
            SettingItemVo.Header(R.string.user_profile_settings_section_app),
            SettingItemVo.SettingItemLink(
                R.string.user_profile_settings_section_write_review,
                R.drawable.ic_write_review,
                { viewModel.writeReview() },
            ),
            SettingItemVo.SettingItemLink(
                R.string.user_profile_settings_section_about_app,
                R.drawable.ic_omgg,
                { goToAboutApp() },
            ),
            SettingItemVo.SettingItemLink(
                R.string.user_profile_settings_section_send_suggestion,
                R.drawable.ic_feather,
                { sendSuggestion() },
            ),
        )

        submitList(settingItems)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentUserProfileSettingsBinding =
        FragmentUserProfileSettingsBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(requireBinding().containerInner)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)
        // Up navigation goes through the NavController and returns to the previous destination in
        // the graph.
        requireBinding().toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // Deletion starts with the first confirmation dialog rather than the view model, and the
        // chain continues in actionConfirmed.
        requireBinding().buttonDeleteUser.setOnClickListener {
            showDeleteAccountDialog()
        }

        // Logout has no confirmation step, and its outcome arrives as a LogoutUser screen event.
        requireBinding().buttonLogoutUser.setOnClickListener {
            viewModel.logoutUserAction()
        }

        requireBinding().recyclerViewSettingsItems.adapter = adapter
        val itemSeparator = ListItemSeparator(
            requireContext(),
            8,
            R.drawable.layout_list_item_separator,
        )
        requireBinding().recyclerViewSettingsItems.addItemDecoration(itemSeparator)
    }

    private fun goToAboutApp() {
        findNavController().safeNavigate(R.id.action_fragmentUserProfileSettings_to_fragmentAboutSettings)
    }

    private fun sendSuggestion() {
        // ACTION_SENDTO with a mailto: URI targets apps that handle mail links, the recipient is
        // passed in EXTRA_EMAIL, and the subject and body start empty.
        val sendingFeedbackIntent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra(Intent.EXTRA_TEXT, "")
        }
        // createChooser lets the user pick a mail app each time, and if no activity can handle the
        // intent, startActivity throws ActivityNotFoundException, which the catch turns into a
        // short toast instead of a crash.
        try {
            startActivity(
                Intent.createChooser(
                    sendingFeedbackIntent,
                    getString(R.string.settings_suggestion_email_chooser_title),
                ),
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                requireActivity(),
                getString(R.string.settings_suggetion_error_no_email_client),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    private fun showDeleteAccountDialog() {
        // The ACTION_DELETE_ACCOUNT tag sends a confirmation back to actionConfirmed, which then
        // opens the second dialog.
        ConfirmDialogFragment.show(
            getString(R.string.user_profile_settings_delete_account_dialog_description),
            getString(R.string.button_delete),
            this,
            ACTION_DELETE_ACCOUNT,
        )
    }

    private fun showDeleteAccountConfirmationDialog() {
        // This is the second and last prompt, and only confirming it reaches the view model.
        ConfirmDialogFragment.show(
            getString(R.string.user_profile_settings_delete_account_confirmation_dialog_description),
            getString(R.string.button_delete),
            this,
            ACTION_DELETE_ACCOUNT_CONFIRMATION,
        )
    }

    /**
     * Successful logout and deletion both restart the process, so no view state is reset here, and
     * DeleteAccountFailed hides the loading overlay that DeleteAccountInProgress showed. Any other
     * event falls to else and is ignored.
     */
    override fun onScreenEvent(event: UserProfileSettingsScreenEvent) {
        when (event) {
            UserProfileSettingsScreenEvent.DeleteAccountSuccess -> {
                ProcessPhoenix.triggerRebirth(requireContext())
            }
            UserProfileSettingsScreenEvent.DeleteAccountFailed -> {
                showLoading(false)
                showErrorMessage(getString(R.string.error_deleting_user_account_failed))
            }
            UserProfileSettingsScreenEvent.LogoutUserFailed -> {
                showErrorMessage("Logout user failed")
            }
            UserProfileSettingsScreenEvent.LogoutUserSuccess -> {
                ProcessPhoenix.triggerRebirth(requireContext())
            }
            UserProfileSettingsScreenEvent.DeleteAccountInProgress -> {
                showLoading(true)
            }
            else -> Unit
        }
    }

    /**
     * Toggles the visibility of the included loading layout's root view.
     */
    private fun showLoading(isShown: Boolean) {
        requireBinding().containerLoading.root.isVisible = isShown
    }

    /**
     * Any tag other than the two deletion tags matches no branch, so nothing happens.
     */
    override fun actionConfirmed(actionTag: String) {
        when (actionTag) {
            ACTION_DELETE_ACCOUNT -> {
                showDeleteAccountConfirmationDialog()
            }
            ACTION_DELETE_ACCOUNT_CONFIRMATION -> {
                viewModel.deleteAccountAction()
            }
        }
    }

    /**
     * The two tags only need to differ from each other, since they are used to tell which dialog
     * was confirmed.
     */
    companion object {
        private const val ACTION_DELETE_ACCOUNT = "action_delete_account"
        private const val ACTION_DELETE_ACCOUNT_CONFIRMATION = "action_delete_account_confirmation"
    }
}
