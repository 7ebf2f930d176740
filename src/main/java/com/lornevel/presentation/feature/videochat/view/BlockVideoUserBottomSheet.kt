/*
 * Bottom sheet that lets the user pick a reason for blocking another user and hands the choice
 * back to the fragment that opened it. The companion's show opens it only when the host fragment
 * implements BlockCallback. It stores the user id in the arguments and attaches the sheet to the
 * host's child fragment manager, so requireParentFragment later resolves to that host. Each of the
 * four buttons sends its reason with the stored id and then dismisses the sheet.
 */
package com.lornevel.presentation.feature.videochat.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.presentation.databinding.LayoutBlockVideoUserBinding

class BlockVideoUserBottomSheet: BottomSheetDialogFragment() {

    interface BlockCallback {
        fun selectedReason(userId: Long, blockReason: BlockReason)
    }

    companion object {

        private const val ARG_USER_ID = "arg_user_id"
        /**
         * Inside the companion, this is the companion object, so the tag is built from the
         * companion's class name.
         */
        private val TAG: String = this::class.java.toString()

        fun show(fragment: Fragment, userId: Long) {
            if (fragment is BlockCallback) {
                BlockVideoUserBottomSheet().apply {
                    arguments = bundleOf(
                        ARG_USER_ID to userId,
                    )
                }.show(
                    fragment.childFragmentManager,
                    TAG,
                )
            } else {
                // Failing here at show time, rather than on a button click, means a host without
                // the callback never gets a sheet whose choices would go nowhere.
                throw IllegalStateException(
                    "Parent fragment has to implement BlockCallback interface"
                )
            }
        }
    }

    private lateinit var binding: LayoutBlockVideoUserBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LayoutBlockVideoUserBinding.inflate(inflater).apply {
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonIncorrectAge.setOnClickListener { selectBlockReason(BlockReason.INCORRECT_AGE) }
        binding.buttonIncorrectGender.setOnClickListener { selectBlockReason(BlockReason.INCORRECT_GENDER) }
        binding.buttonRudeBullying.setOnClickListener { selectBlockReason(BlockReason.RUDE_BULLYING) }
        binding.buttonSexualBehavior.setOnClickListener { selectBlockReason(BlockReason.SEXUAL_BEHAVIOR) }
    }

    private fun getBlockedUserId() = requireArguments().getLong(ARG_USER_ID)

    private fun selectBlockReason(blockReason: BlockReason) {
        (requireParentFragment() as? BlockCallback)?.selectedReason(getBlockedUserId(), blockReason)
        dismiss()
    }
}
