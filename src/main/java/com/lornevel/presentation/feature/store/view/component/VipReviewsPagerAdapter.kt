/*
 * Feeds a ViewPager2 with one VipReviewItemFragment per entry of the fixed reviewItems list. The
 * page count is the list size. Each page's string resources are resolved through the hosting
 * fragment only when that page is created.
 */
package com.lornevel.presentation.feature.store.view.component

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.store.model.ReviewItemTexts

class VipReviewsPagerAdapter(
    private val fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = reviewItems.size

    override fun createFragment(position: Int): Fragment {
        // getOrNull yields null for an out-of-range position, and error then throws
        // IllegalStateException. With three entries, positions 0 to 2 succeed and position 3 would
        // throw.
        return reviewItems.getOrNull(position)
            ?.let { item ->
                VipReviewItemFragment.createVipReviewItem(
                    title = fragment.getString(item.titleRes),
                    description = fragment.getString(item.descriptionRes)
                )
            } ?: error("Invalid view pager position")
    }

    companion object {
        /**
         * The list lives in the companion object, so every adapter instance shares it. Entry order
         * is page order.
         */
        val reviewItems = listOf(
            ReviewItemTexts(
                titleRes = R.string.store_review_title_1,
                descriptionRes = R.string.store_review_desc_1
            ),
            ReviewItemTexts(
                titleRes = R.string.store_review_title_2,
                descriptionRes = R.string.store_review_desc_2
            ),
            ReviewItemTexts(
                titleRes = R.string.store_review_title_3,
                descriptionRes = R.string.store_review_desc_3
            )
        )
    }

}
