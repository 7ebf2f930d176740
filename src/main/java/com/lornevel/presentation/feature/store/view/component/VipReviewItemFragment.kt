/*
 * Shows one review page. The factory stores the title and description in the fragment's arguments
 * bundle, and onViewCreated reads them back into the bound views.
 */
package com.lornevel.presentation.feature.store.view.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.LayoutVipReviewItemBinding

class VipReviewItemFragment :
    BaseBindingFragment<LayoutVipReviewItemBinding>(R.layout.layout_vip_review_item) {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = LayoutVipReviewItemBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The title is wrapped in literal double quotes. If the title argument is absent, Kotlin
        // interpolation of null puts the text null between the quotes.
        binding?.textViewTitle?.text = "\"${arguments?.getString(ARG_TITLE)}\""
        binding?.textViewMessage?.text = arguments?.getString(ARG_DESC)
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESC = "arg_desc"

        fun createVipReviewItem(
            title: String,
            description: String
        ): Fragment {
            // The values go into the arguments bundle rather than constructor parameters because
            // the framework keeps that bundle when it recreates the fragment.
            return VipReviewItemFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_DESC to description
                )
            }
        }
    }

}
