/*
 * Shows one VIP promo page as a fragment whose only content is an icon, chosen by a drawable
 * resource id passed in its arguments. Each companion factory fixes one icon, and all of them
 * build the fragment through createVipPromoItem. onViewCreated then reads the id back with the
 * same key.
 */
package com.lornevel.presentation.feature.store.view.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.LayoutVipPromoItemBinding

class VipPromoItemFragment : BaseBindingFragment<LayoutVipPromoItemBinding>(R.layout.layout_vip_promo_item) {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutVipPromoItemBinding = LayoutVipPromoItemBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without arguments, so instances must come from the
        // factories. Fragment arguments are kept when the fragment is recreated, so the icon
        // survives configuration changes.
        val args = requireArguments()
        // Bundle.getInt returns 0 when the key is missing.
        requireBinding().imageViewVipPromoItemIcon.setImageResource(args.getInt(ARG_ICON_RES))
    }

    companion object {

        /**
         * The writer in createVipPromoItem and the reader in onViewCreated share this key.
         */
        private const val ARG_ICON_RES = "arg_icon_res"

        fun createPromoItemSuperLike(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_kiss_yellow
        )

        fun createPromoItemFreeGems(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_store_gems_banner_1200
        )

        fun createPromoItemFreeDms(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_direct_message_yellow
        )

        fun createPromoItemRegion(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_globe_64
        )

        fun createPromoItemAds(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_ads_blue
        )

        fun createPromoItemCallHistory(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_history_likes_pink
        )

        fun createPromoItemFlipCamera(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_flip_camera
        )

        fun createPromoItemBadge(): Fragment = createVipPromoItem(
            iconRes = R.drawable.ic_premium_yellow_64
        )

        private fun createVipPromoItem(@DrawableRes iconRes: Int): Fragment = VipPromoItemFragment().apply {
            arguments = bundleOf(
                ARG_ICON_RES to iconRes
            )
        }
    }
}
