/*
 * A full-screen dialog shows either an incoming or an outgoing direct call, driven by events from
 * the shared DirectCallViewModel. Request and waiting events record the call id, switch which
 * buttons are visible, start a looping ring sound and fill in the other user's avatar, name and
 * flag. Decline, busy and start events dismiss the dialog. Before an incoming call is accepted,
 * the per-minute price is checked against the user's gems, which arrive separately through
 * UserDetailViewModel. While callId is set, destroying the dialog declines that call, so
 * closeDialog clears the id before dismissing.
 */
package com.lornevel.presentation.feature.videochat.view.direct

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.websocket.model.VideoUser
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.additionalInfo
import com.lornevel.presentation.codebase.util.sound.OmggSound
import com.lornevel.presentation.codebase.util.sound.playSound
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.codebase.view.BaseDialogFragment
import com.lornevel.presentation.databinding.FragmentDirectCallRequestBinding
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.dashboard.state.DirectCallEvent
import com.lornevel.presentation.feature.region.mapper.CountryFlag
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import com.lornevel.presentation.feature.videochat.viewmodel.DirectCallViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DirectCallRequestDialogFragment : BaseBindingDialogFragment<FragmentDirectCallRequestBinding>() {

    /**
     * Id of the call on screen; while non-null, onDestroy declines it, and accepting needs it.
     */
    private var callId: Long? = null

    /**
     * Per-minute price from the last request event; while it is null the gem check passes.
     */
    private var gemsPerMinute: Int? = null

    /**
     * Filled in when UserLoaded arrives; until then the gem check passes.
     */
    private var userDetail: UserDetail? = null

    override val isFullScreen: Boolean = true

    private val viewModel by sharedViewModel<DirectCallViewModel>()

    private val userViewModel by viewModel<UserDetailViewModel>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDirectCallRequestBinding {
        return FragmentDirectCallRequestBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initComponents()
        registerEvents()
    }

    private fun initComponents() {
        // With an id, this only asks for a decline and leaves the dialog open until an event such
        // as CallDeclineEvent closes it; without an id it just closes.
        requireBinding().imageButtonDeclineIncomingCall.setOnClickListener {
            callId?.let {
                viewModel.decline(it)
            } ?: closeDialog()
        }
        // Unlike the incoming button, this closes at once. closeDialog clears callId first, so
        // onDestroy does not send a second decline.
        requireBinding().imageButtonDeclineOutgoingCall.setOnClickListener {
            callId?.let {
                viewModel.decline(it)
                closeDialog()
            } ?: closeDialog()
        }
        requireBinding().imageButtonAcceptIncomingCall.setOnClickListener {
            acceptCall()
        }
    }

    private fun acceptCall() {
        // Does nothing until a request or waiting event has set callId.
        callId?.let {
            if (checkGemsForReceiveCall()) {
                viewModel.accept(it)
                showAcceptingCall()
            } else {
                DirectCallGemsWarningDialogFragment.showNotEnoughGemsToCall(this)
            }
        }
    }

    private fun showAcceptingCall() {
        // Disabling accept stops a second accept; the dialog stays open until an event closes it.
        binding?.progressAcceptingCall?.visibility = View.VISIBLE
        binding?.imageButtonAcceptIncomingCall?.isEnabled = false
    }

    private fun checkGemsForReceiveCall(): Boolean {
        // Returns true when either the price or the user detail is unknown. Example: a price of 10
        // and 30 gems gives true; 5 gems gives false.
        return gemsPerMinute?.let { gems ->
            userDetail?.let { user ->
                user.gems >= gems
            }
        } ?: true
    }

    private fun registerEvents() {
        viewModel.directCallEvents.observe(viewLifecycleOwner) {
            processCallEvent(it)
        }
        userViewModel.events.observe(viewLifecycleOwner) {
            // Only UserLoaded is handled; other screen events are ignored.
            when (it) {
                is UserDetailScreenEvent.UserLoaded -> userDetail = it.userDetail
            }
        }
    }

    private fun processCallEvent(callEvent: DirectCallEvent) {
        when (callEvent) {
            is DirectCallEvent.CallRequestEvent -> {
                // The price is stored here so that a later accept can compare it with the user's
                // gems.
                callId = callEvent.data.callId
                gemsPerMinute = callEvent.data.gemsPerMinute
                showIncomingCallUi(callEvent.data.gemsPerMinute)
                startIncomingSound()
                fillOtherUserData(callEvent.data.requester, true)
            }
            is DirectCallEvent.CallPreparingEvent -> Unit
            is DirectCallEvent.CallDeclineEvent -> closeDialog()
            is DirectCallEvent.CallWaitingEvent -> {
                // An outgoing call keeps no price, so checkGemsForReceiveCall would pass, although
                // accept is hidden in this mode.
                callId = callEvent.data.callId
                showOutgoingCallUi()
                startOutgoingSound()
                fillOtherUserData(callEvent.data.requester, false)
            }
            is DirectCallEvent.CallStartEvent -> closeDialog()
            is DirectCallEvent.TerminatedNoFunds -> Unit
            is DirectCallEvent.DirectCallBusy -> closeDialog()
        }
    }

    private fun closeDialog() {
        // This must come before dismiss, because onDestroy declines any callId that is still set.
        callId = null
        this.dismiss()
    }

    private fun startOutgoingSound() {
        // launchWhenResumed pauses the loop while the dialog is not resumed, and the loop ends
        // when the lifecycle is destroyed. The 4000 ms delay counts from when playSound returns.
        lifecycleScope.launchWhenResumed {
            while (isActive) {
                playSound(OmggSound.OutgoingCall)
                delay(4000)
            }
        }
    }

    private fun startIncomingSound() {
        // Same loop as the outgoing sound, but it repeats every 3000 ms.
        lifecycleScope.launchWhenResumed {
            while (isActive) {
                playSound(OmggSound.IncomingCall)
                delay(3000)
            }
        }
    }

    private fun showIncomingCallUi(callPrice: Int) {
        binding?.let {
            it.containerPreparingCall.visibility = View.GONE
            it.imageButtonAcceptIncomingCall.visibility = View.VISIBLE
            it.textViewAcceptIncomingCall.visibility = View.VISIBLE
            it.imageButtonDeclineIncomingCall.visibility = View.VISIBLE
            it.textViewDeclineIncomingCall.visibility = View.VISIBLE
            it.imageButtonDeclineOutgoingCall.visibility = View.GONE
            it.textViewDeclineOutgoingCall.visibility = View.GONE
            // A price of zero or below hides the line, though its text is still set.
            it.textViewIncomingCallPrice.visibility = if (callPrice > 0) View.VISIBLE else View.GONE
            it.textViewIncomingCallPrice.text = generateCallGemsPriceText(callPrice)
        }
    }

    private fun generateCallGemsPriceText(callPrice: Int): Spannable {
        return SpannableString(getString(R.string.direct_call_incoming_price_call_info, callPrice)).apply {
            // Colours white everything from the start through the end of the first "minute"; the 6
            // is the length of that word. Example: if "minute" starts at index 12, the span covers
            // 0 to 18.
            setSpan(ForegroundColorSpan(Color.WHITE), 0, this.indexOf("minute") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun showOutgoingCallUi() {
        binding?.let {
            it.containerPreparingCall.visibility = View.GONE
            it.imageButtonAcceptIncomingCall.visibility = View.GONE
            it.textViewAcceptIncomingCall.visibility = View.GONE
            it.imageButtonDeclineIncomingCall.visibility = View.GONE
            it.textViewDeclineIncomingCall.visibility = View.GONE
            it.imageButtonDeclineOutgoingCall.visibility = View.VISIBLE
            it.textViewDeclineOutgoingCall.visibility = View.VISIBLE
        }
    }

    private fun fillOtherUserData(user: VideoUser, isIncoming: Boolean) {
        binding?.let {
            // The avatar URL may be null and is passed on as is.
            it.imageViewOtherUserAvatar.loadCircleImage(user.avatar?.fileUrl)
            it.textViewOtherUserAdditionalInfo.text = user.additionalInfo()
            it.imageViewRegionFlag.setImageResource(CountryFlag.getCountryFlag(user.region?.country))
            it.textViewOtherUserNameLabel.text = if (isIncoming) {
                 getString(R.string.direct_call_incoming_user_label, user.name)
            } else {
                getString(R.string.direct_call_outgoing_user_label, user.name)
            }
        }
    }

    /**
     * Covers any destruction that did not pass through closeDialog, so a pending call is still
     * declined.
     */
    override fun onDestroy() {
        callId?.let {
            viewModel.decline(it)
        }
        super.onDestroy()
    }

    companion object {
        fun show(fragment: Fragment) {
            // All dialogs share this tag, so a new dialog is created only if no fragment with the
            // tag is already in the child manager. This keeps repeated events from stacking
            // dialogs.
            val tag = BaseDialogFragment.TAG
            if (null == fragment.childFragmentManager.findFragmentByTag(tag)) {
                DirectCallRequestDialogFragment()
                    .show(fragment.childFragmentManager, tag)
            }
        }

        fun close(fragment: Fragment) {
            val tag = BaseDialogFragment.TAG
            // Whatever fragment holds the tag is cast to DialogFragment and dismissed; its
            // onDestroy then declines any call still pending.
            fragment.childFragmentManager.findFragmentByTag(tag)?.let {
                (it as DialogFragment).dismiss()
            }
        }
    }


}
