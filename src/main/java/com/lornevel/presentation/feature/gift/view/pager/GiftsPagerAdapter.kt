/*
 * Pager adapter that splits a gift list into pages of four, one GiftStorePageFragment per page;
 * each page gets only its index.
 */
package com.lornevel.presentation.feature.gift.view.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lornevel.domain.feature.gift.model.Gift

class GiftsPagerAdapter(fragment: Fragment, private val giftList: List<Gift>): FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        // Rounds up: 10 gifts give 3 pages, 8 give 2, and an empty list gives none.
        return if (giftList.size % 4 == 0) giftList.size / 4 else giftList.size / 4 + 1
    }

    override fun createFragment(position: Int): Fragment {
        return GiftStorePageFragment.createGiftPage(position)
    }

    interface PickGiftCallback {
        fun onGiftSelected(gift: Gift)
    }
}
