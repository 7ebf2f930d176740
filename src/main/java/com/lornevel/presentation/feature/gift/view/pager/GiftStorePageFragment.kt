/*
 * One page of the gift store pager, showing up to four gifts from the list loaded by
 * PickGiftViewModel. On view creation it observes the view model's state, asks it to load, then
 * attaches click listeners. When a loaded list arrives, it fills its four item views from the
 * slice that starts at pageNumber times four. A click passes the item's bound gift to the parent
 * fragment, but only when that parent implements PickGiftCallback.
 */
package com.lornevel.presentation.feature.gift.view.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.LayoutGiftGridItemBinding
import com.lornevel.presentation.feature.gift.state.PickGiftState
import com.lornevel.presentation.feature.gift.view.component.GiftStoreItemView
import com.lornevel.presentation.feature.gift.viewmodel.PickGiftViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class GiftStorePageFragment : BaseBindingFragment<LayoutGiftGridItemBinding>(R.layout.layout_gift_grid_item) {
    private val viewModel: PickGiftViewModel by viewModel()
    /**
     * The page index comes from the arguments set in createGiftPage; requireArguments throws if
     * the fragment was built without them.
     */
    private val pageNumber by lazy { requireArguments().getInt(ARG_PAGE_NUM) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutGiftGridItemBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerObservers()
        viewModel.loadGiftList()
        initComponents()
    }

    private fun initComponents() {
        requireBinding().giftItem1.setOnClickListener(giftClickListener)
        requireBinding().giftItem2.setOnClickListener(giftClickListener)
        requireBinding().giftItem3.setOnClickListener(giftClickListener)
        requireBinding().giftItem4.setOnClickListener(giftClickListener)
    }

    private fun registerObservers() {
        viewModel.giftListState.observe(viewLifecycleOwner) {
            // Only a loaded list changes the page; the loading and failed states leave the views
            // as they are.
            when (it) {
                is PickGiftState.GiftListLoaded -> fillData(it.giftList)
                is PickGiftState.LoadingData -> Unit
                is PickGiftState.LoadingDataFailed -> Unit
            }
        }
    }

    private fun fillData(giftList: List<Gift>) {
        // Page 2 gives offset 8, so it shows gifts 8 to 11; with 10 gifts, slots 3 and 4 become
        // INVISIBLE, keeping their grid space.
        val offset = pageNumber * 4
        // When the offset is past the end of the list, the page is left untouched.
        if (offset < giftList.size) {
            requireBinding().giftItem1.setGiftData(giftList[offset])
            giftList.getOrNull(offset + 1)?.also { requireBinding().giftItem2.setGiftData(it) } ?: kotlin.run { requireBinding().giftItem2.visibility = View.INVISIBLE }
            giftList.getOrNull(offset + 2)?.also { requireBinding().giftItem3.setGiftData(it) } ?: kotlin.run { requireBinding().giftItem3.visibility = View.INVISIBLE }
            giftList.getOrNull(offset + 3)?.also { requireBinding().giftItem4.setGiftData(it) } ?: kotlin.run { requireBinding().giftItem4.visibility = View.INVISIBLE }
        }
    }

    /**
     * All four item views share this listener; the cast requires the clicked view to be a
     * GiftStoreItemView, and nothing is sent if no gift has been bound yet.
     */
    private val giftClickListener = View.OnClickListener {
        it as GiftStoreItemView
        if (parentFragment is GiftsPagerAdapter.PickGiftCallback) {
            it.gift?.also {
                (parentFragment as GiftsPagerAdapter.PickGiftCallback).onGiftSelected(it)
            }
        }
    }

    companion object {
        private const val ARG_PAGE_NUM = "arg_page_num"

        /**
         * The position is passed through arguments, so the page can still read it after the
         * fragment is recreated.
         */
        fun createGiftPage(position: Int): Fragment {
            return GiftStorePageFragment().apply {
                arguments = bundleOf(ARG_PAGE_NUM to position)
            }
        }
    }
}
