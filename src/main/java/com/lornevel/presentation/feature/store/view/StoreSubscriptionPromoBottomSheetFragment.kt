/*
 * Shows a full-screen bottom sheet that promotes the VIP subscription, with a looping background
 * video, a pager of reviews, a benefits list and two plan cards. The selected plan is not kept in
 * a field: it lives in the isActivated flag of the two plan containers, which selectPlan sets and
 * getSelectedSubscription reads back when the buy button is tapped. The view model's LiveData
 * streams feed store prices into the plan cards and report the purchase and verification outcomes
 * as error messages or toasts. Setup in onViewCreated must finish with a plan selected, because
 * purchasing relies on one container being activated.
 */
package com.lornevel.presentation.feature.store.view

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.util.showToast
import com.lornevel.presentation.codebase.view.BaseBindingBottomSheetDialogFragment
import com.lornevel.presentation.codebase.view.BaseBottomSheetDialogFragment
import com.lornevel.presentation.databinding.FragmentStoreSubscriptionPromoBinding
import com.lornevel.presentation.feature.common.ext.stripeText
import com.lornevel.presentation.feature.store.event.PurchaseEvent
import com.lornevel.presentation.feature.store.event.StoreVipEvent
import com.lornevel.presentation.feature.store.util.priceBeforeDiscount
import com.lornevel.presentation.feature.store.view.component.PromoBenefitsAdapter
import com.lornevel.presentation.feature.store.view.component.VipReviewsPagerAdapter
import com.lornevel.presentation.feature.store.viewmodel.StoreViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StoreSubscriptionPromoBottomSheetFragment :
    BaseBindingBottomSheetDialogFragment<FragmentStoreSubscriptionPromoBinding>() {

    private enum class Plan {
        SHORT, LONG
    }

    companion object {

        /**
         * Uses the caller's childFragmentManager, so the sheet is managed by that fragment rather
         * than by the activity.
         */
        fun show(fragment: Fragment) {
            StoreSubscriptionPromoBottomSheetFragment()
                .show(fragment.childFragmentManager, BaseBottomSheetDialogFragment.TAG)
        }
    }

    private val viewModel by viewModel<StoreViewModel>()

    override val isFullscreen: Boolean = true

    override val isFullExpanded: Boolean = true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStoreSubscriptionPromoBinding {
        return FragmentStoreSubscriptionPromoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(requireBinding().containerInner)
        requireBinding().textViewPrivacyPolicyText.movementMethod = LinkMovementMethod.getInstance()

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)
        requireBinding().toolbar.setNavigationOnClickListener { dismiss() }

        initBackgroundVideo()
        setupPromoPager()
        setupButtons()
        registerPurchaseEvents()

        // Defaults to the long plan so one container is always activated before the buy button can
        // be tapped; without it getSelectedSubscription would throw.
        selectPlan(Plan.LONG)
    }
    private fun initBackgroundVideo() {
        // Builds an android.resource URI from the app package name and the raw resource id so
        // VideoView can play the bundled clip.
        val videoPath =
            "android.resource://" + requireContext().packageName + "/" + R.raw.auth_ackground
        binding?.videoView?.apply {
            setVideoPath(videoPath)
            // Playback can only start once the player is prepared; looping keeps the background
            // running for as long as the sheet is open.
            setOnPreparedListener { mediaPlayer ->
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
        }
    }
    private fun setupButtons() = binding?.run {
        containerLongPlan.setOnClickListener { selectPlan(Plan.LONG) }
        containerShortPlan.setOnClickListener { selectPlan(Plan.SHORT) }
        containerButton.setOnClickListener { purchaseVip() }
    }

    /**
     * Activates exactly one plan card, shows the trial texts only for the long plan and swaps the
     * HTML privacy text to match the chosen plan.
     */
    private fun selectPlan(plan: Plan) = binding?.run {
        containerLongPlan.isActivated = plan == Plan.LONG
        containerShortPlan.isActivated = plan == Plan.SHORT

        textViewStartTrial.visibility = if (plan == Plan.LONG) View.VISIBLE else View.GONE
        textViewStartTrialSecond.visibility = if (plan == Plan.LONG) View.VISIBLE else View.GONE
        textViewStartShortPlan.visibility = if (plan == Plan.SHORT) View.VISIBLE else View.GONE

        textViewPrivacyPolicyText.text = Html.fromHtml(
            when (plan) {
                Plan.SHORT -> getString(R.string.store_billing_shor_privacy_policy)
                Plan.LONG -> getString(R.string.store_billing_privacy_policy)
            },
            Html.FROM_HTML_MODE_LEGACY
        )
        textViewPrivacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupPromoPager() {
        // Keeps three pages on each side laid out, so the transformer below also moves
        // neighbouring pages that are partly visible.
        requireBinding().viewPagerVipPromo.offscreenPageLimit = 3
        // Shift neighbouring pages by a fraction of the pager width
        requireBinding().viewPagerVipPromo.setPageTransformer { page, n ->
            val xTranslation = page.parent.parent as ViewPager2
            // page.parent is the pager's inner RecyclerView and its parent is the ViewPager2. The
            // width is divided as an integer before it is scaled by the position, so a 1080 px
            // pager gives 54. A page at position 1 shifts by -54 px toward the centre, and one at
            // -1 shifts by +54 px.
            page.translationX = -(xTranslation.width / 20) * n
        }
        requireBinding().viewPagerVipPromo.adapter = VipReviewsPagerAdapter(this)
        requireBinding().horizontalScroll.adapter = PromoBenefitsAdapter()
        // The tab configuration callback is empty, so tabs get no text or icon and only follow the
        // pager's page count and position.
        TabLayoutMediator(requireBinding().tabLayoutVipPromo, requireBinding().viewPagerVipPromo) { _, _ -> }.attach()
    }

    private fun registerPurchaseEvents() {
        // A failed purchase shows a generic error. Success is only confirmed later, through the
        // verification stream below.
        viewModel.purchaseEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event == PurchaseEvent.PurchaseProductFailed) {
                showErrorMessage("Purchase process failed")
            } else if (event is PurchaseEvent.PurchaseProductSuccess) {

            }
        })
        // Reports the server-side subscription verification result; any other state is ignored.
        viewModel.purchaseVerificationEvent.observe(viewLifecycleOwner, Observer { status ->
            if (status == PurchaseVerificationState.PurchaseSubscriptionVerificationFailed) {
                showErrorMessage(getString(R.string.error_store_purchase_verification_failed))
            } else if (status == PurchaseVerificationState.PurchaseSubscriptionVerificationSuccess) {
                showToast(getString(R.string.store_vip_activation_success))
            }
        })

        // Only subscription list updates are handled; they refresh the prices shown on the plan
        // cards.
        viewModel.subscriptionsEvent.observe(viewLifecycleOwner) { event ->
            if (event is StoreVipEvent.StoreSubscriptionListUpdated) {
                updateSubscriptions(event.storeSubscriptions)
            }
        }
    }

    private fun purchaseVip() {
        viewModel.purchaseProductById(getSelectedSubscription())
    }

    /**
     * Checks the short plan first and maps the activated card to its store product id; if neither
     * card is active, it throws.
     */
    private fun getSelectedSubscription(): String {
        return when {
            requireBinding().containerShortPlan.isActivated -> "com.lornevel.omgg.vip.monthly"
            requireBinding().containerLongPlan.isActivated -> "com.lornevel.omgg.vip.12months.trial"
            else -> throw IllegalStateException("No subscription selected - should never happen")
        }
    }

    private fun updateSubscriptions(storeSubscriptions: List<StoreSubscriptionItem>) {
        // The ids must match those in getSelectedSubscription. A product missing from the list
        // leaves its price text unchanged, and a destroyed view (null binding) is skipped.
        storeSubscriptions.find { it.id == "com.lornevel.omgg.vip.monthly" }?.let { subscription ->
            binding?.let {
                it.textShortPlanPrice.text = getString(R.string.store_price_per_month, subscription.price)
            }
        }

        storeSubscriptions.find { it.id == "com.lornevel.omgg.vip.12months.trial" }?.let { subscription ->
            binding?.let {
                it.textLongPlanPrice.text = getString(R.string.store_price_per_year, subscription.price)
                // The discount label reuses the yearly price format with the price from
                // priceBeforeDiscount, then stripeText styles it next to the current price.
                it.textLongPlanDiscount.text = getString(R.string.store_price_per_year, subscription.priceBeforeDiscount())
                it.textLongPlanDiscount.stripeText()
            }
        }
    }
}
