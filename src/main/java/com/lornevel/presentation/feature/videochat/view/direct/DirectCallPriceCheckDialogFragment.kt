/*
 * Asks the user to confirm the per-minute gem price of a direct call, then starts the call. The
 * companion show overloads store the price together with either a database id string or a numeric
 * user id. The start button sends whichever id applies to StartCallViewModel.createCall. Results
 * arrive through startCallAction, which also drives the progress layout. A sent request prepares
 * the call on the shared DirectCallViewModel and closes the dialog. A gem shortage opens the
 * store, and a failure shows a generic error and closes the dialog.
 */
package com.lornevel.presentation.feature.videochat.view.direct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.codebase.view.BaseDialogFragment
import com.lornevel.presentation.databinding.DialogCallPriceCheckBinding
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.videochat.state.StartCallState
import com.lornevel.presentation.feature.videochat.viewmodel.DirectCallViewModel
import com.lornevel.presentation.feature.videochat.viewmodel.StartCallViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DirectCallPriceCheckDialogFragment : BaseBindingDialogFragment<DialogCallPriceCheckBinding>() {

    /**
     * This view model is scoped to the dialog. directCallViewModel below comes from Koin's
     * sharedViewModel, so it belongs to the host activity and prepareDirectCall keeps effect after
     * dismiss.
     */
    private val viewModel: StartCallViewModel by viewModel()
    private val directCallViewModel: DirectCallViewModel by sharedViewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogCallPriceCheckBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWidthToMatchParent()

        requireBinding().buttonStartCall.setOnClickListener { tryStartCall() }
        requireBinding().buttonCloseDialog.setOnClickListener { dismiss() }
        // The price is formatted into the resource string, for example 5 gives that string with 5
        // filled in; if the price argument is missing, it shows 0.
        requireBinding().textViewCallPriceTag.text = getString(
            R.string.direct_call_gems_per_minute_info,
            callPriceGems,
        )

        registerEvents()
    }

    private fun registerEvents() {
        // Every emission first restores the idle layout, so only CallRequestInProgress leaves the
        // spinner visible and the start button disabled. Without this reset, a finished request
        // would keep the button locked.
        viewModel.startCallAction.observe(viewLifecycleOwner) { action ->
            updateInProgressLayout(false)

            when (action) {
                StartCallState.CallRequestSent -> {
                    directCallViewModel.prepareDirectCall()
                    dismiss()
                }
                StartCallState.NotEnoughGemsToStartCall -> {
                    // The dialog stays open in this case, so after buying gems the user can press
                    // start again.
                    StoreGemsBottomSheetFragment.show(this)
                }
                StartCallState.CallRequestFailed -> {
                    showErrorMessage(getString(R.string.error_general_something_went_wrong))
                    dismiss()
                }
                StartCallState.CallRequestInProgress -> updateInProgressLayout(true)
            }
        }
    }

    private fun updateInProgressLayout(isShown: Boolean) {
        // This uses the nullable binding instead of requireBinding, so when no binding is present
        // nothing is updated.
        binding?.let { binding ->
            binding.progressInitCall.isVisible = isShown
            binding.buttonStartCall.isEnabled = !isShown
            // The price tag is dimmed to 40% opacity while a request is running.
            binding.textViewCallPriceTag.alpha = if (isShown) 0.4f else 1f
        }
    }

    // Prefers the database id; falls back to the numeric user id when none was given.
    private fun tryStartCall() {
        userDbId?.let { viewModel.createCall(it, callPriceGems) }
            ?: userId?.let { viewModel.createCall(it, callPriceGems) }
    }

    /**
     * getInt already returns 0 for an absent key, so the elvis operator only covers a missing
     * arguments bundle.
     */
    private val callPriceGems: Int
        get() = arguments?.getInt(ARG_CALL_PRICE_GEMS) ?: 0

    private val userDbId: String?
        get() = arguments?.getString(ARG_USER_DB_ID)

    private val userId: Long?
        get() = arguments?.getLong(ARG_USER_ID)

    companion object {
        private const val ARG_CALL_PRICE_GEMS = "arg_call_price_gems"
        private const val ARG_USER_DB_ID = "arg_user_db_id"
        private const val ARG_USER_ID = "arg_user_id"

        // Only the database id key is set here, so tryStartCall takes its first branch.
        fun show(fragment: Fragment, userDbId: String, callPriceGems: Int) {
            DirectCallPriceCheckDialogFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_CALL_PRICE_GEMS to callPriceGems,
                        ARG_USER_DB_ID to userDbId,
                    )
                }
                .show(fragment.childFragmentManager, BaseDialogFragment.TAG)
        }

        // The database id key is left unset here, so userDbId reads null and tryStartCall falls
        // through to this numeric id.
        fun show(fragment: Fragment, userId: Long, callPriceGems: Int) {
            DirectCallPriceCheckDialogFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_CALL_PRICE_GEMS to callPriceGems,
                        ARG_USER_ID to userId,
                    )
                }
                .show(fragment.childFragmentManager, BaseDialogFragment.TAG)
        }
    }
}
