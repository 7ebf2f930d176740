/*
 * Holds the view tree of the fragment_store_subscription_promo layout: the root plus nineteen
 * children. Most of the children are containers and text views, and the rest are a tab layout, a
 * ViewPager2, a RecyclerView, a VideoView and a toolbar. Both inflate methods inflate the layout
 * and hand the result to bind. bind resolves each child by ID in declaration order and either
 * returns a fully populated binding or throws for the first ID it cannot find. The only
 * constructor is private and runs only after every lookup succeeds, so no field is ever null.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.presentation.R;

public final class FragmentStoreSubscriptionPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerButton;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final ConstraintLayout containerLongPlan;

  @NonNull
  public final ConstraintLayout containerShortPlan;

  @NonNull
  public final FrameLayout containerToolbar;

  /**
   * The layout element with ID horizontalScroll must be a RecyclerView or a subclass, because bind
   * assigns the lookup result to this type.
   */
  @NonNull
  public final RecyclerView horizontalScroll;

  @NonNull
  public final TabLayout tabLayoutVipPromo;

  @NonNull
  public final TextView textLongPlanDiscount;

  @NonNull
  public final TextView textLongPlanPrice;

  @NonNull
  public final TextView textLongPlanTitle;

  @NonNull
  public final TextView textShortPlanPrice;

  @NonNull
  public final TextView textShortPlanTitle;

  @NonNull
  public final TextView textViewPrivacyPolicyText;

  @NonNull
  public final TextView textViewStartShortPlan;

  @NonNull
  public final TextView textViewStartTrial;

  @NonNull
  public final TextView textViewStartTrialSecond;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ViewPager2 viewPagerVipPromo;

  /**
   * Stores the views exactly as bind passes them. The argument order in bind must match this
   * parameter order, because many neighbouring parameters share a type, and a swap would still
   * compile but expose the wrong view under a field.
   */
  private FragmentStoreSubscriptionPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerButton, @NonNull ConstraintLayout containerInner,
      @NonNull ConstraintLayout containerLongPlan, @NonNull ConstraintLayout containerShortPlan,
      @NonNull FrameLayout containerToolbar, @NonNull RecyclerView horizontalScroll,
      @NonNull TabLayout tabLayoutVipPromo, @NonNull TextView textLongPlanDiscount,
      @NonNull TextView textLongPlanPrice, @NonNull TextView textLongPlanTitle,
      @NonNull TextView textShortPlanPrice, @NonNull TextView textShortPlanTitle,
      @NonNull TextView textViewPrivacyPolicyText, @NonNull TextView textViewStartShortPlan,
      @NonNull TextView textViewStartTrial, @NonNull TextView textViewStartTrialSecond,
      @NonNull Toolbar toolbar, @NonNull VideoView videoView,
      @NonNull ViewPager2 viewPagerVipPromo) {
    this.rootView = rootView;
    this.containerButton = containerButton;
    this.containerInner = containerInner;
    this.containerLongPlan = containerLongPlan;
    this.containerShortPlan = containerShortPlan;
    this.containerToolbar = containerToolbar;
    this.horizontalScroll = horizontalScroll;
    this.tabLayoutVipPromo = tabLayoutVipPromo;
    this.textLongPlanDiscount = textLongPlanDiscount;
    this.textLongPlanPrice = textLongPlanPrice;
    this.textLongPlanTitle = textLongPlanTitle;
    this.textShortPlanPrice = textShortPlanPrice;
    this.textShortPlanTitle = textShortPlanTitle;
    this.textViewPrivacyPolicyText = textViewPrivacyPolicyText;
    this.textViewStartShortPlan = textViewStartShortPlan;
    this.textViewStartTrial = textViewStartTrial;
    this.textViewStartTrialSecond = textViewStartTrialSecond;
    this.toolbar = toolbar;
    this.videoView = videoView;
    this.viewPagerVipPromo = viewPagerVipPromo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreSubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreSubscriptionPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root rather than parent, which is
    // what bind needs. The parent still supplies layout params. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_store_subscription_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing ID throws only once the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStoreSubscriptionPromoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.containerButton;
      // Each lookup searches rootView and all its descendants and uses the first match. Assigning
      // the result casts it to the local's type, so an ID on a view of another class throws
      // ClassCastException rather than breaking out.
      ConstraintLayout containerButton = rootView.findViewById(id);
      if (containerButton == null) {
        break missingId;
      }

      id = R.id.containerInner;
      ConstraintLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.containerLongPlan;
      ConstraintLayout containerLongPlan = rootView.findViewById(id);
      if (containerLongPlan == null) {
        break missingId;
      }

      id = R.id.containerShortPlan;
      ConstraintLayout containerShortPlan = rootView.findViewById(id);
      if (containerShortPlan == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.horizontalScroll;
      RecyclerView horizontalScroll = rootView.findViewById(id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.tabLayoutVipPromo;
      TabLayout tabLayoutVipPromo = rootView.findViewById(id);
      if (tabLayoutVipPromo == null) {
        break missingId;
      }

      id = R.id.textLongPlanDiscount;
      TextView textLongPlanDiscount = rootView.findViewById(id);
      if (textLongPlanDiscount == null) {
        break missingId;
      }

      id = R.id.textLongPlanPrice;
      TextView textLongPlanPrice = rootView.findViewById(id);
      if (textLongPlanPrice == null) {
        break missingId;
      }

      id = R.id.textLongPlanTitle;
      TextView textLongPlanTitle = rootView.findViewById(id);
      if (textLongPlanTitle == null) {
        break missingId;
      }

      id = R.id.textShortPlanPrice;
      TextView textShortPlanPrice = rootView.findViewById(id);
      if (textShortPlanPrice == null) {
        break missingId;
      }

      id = R.id.textShortPlanTitle;
      TextView textShortPlanTitle = rootView.findViewById(id);
      if (textShortPlanTitle == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicyText;
      TextView textViewPrivacyPolicyText = rootView.findViewById(id);
      if (textViewPrivacyPolicyText == null) {
        break missingId;
      }

      id = R.id.textViewStartShortPlan;
      TextView textViewStartShortPlan = rootView.findViewById(id);
      if (textViewStartShortPlan == null) {
        break missingId;
      }

      id = R.id.textViewStartTrial;
      TextView textViewStartTrial = rootView.findViewById(id);
      if (textViewStartTrial == null) {
        break missingId;
      }

      id = R.id.textViewStartTrialSecond;
      TextView textViewStartTrialSecond = rootView.findViewById(id);
      if (textViewStartTrialSecond == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewPagerVipPromo;
      ViewPager2 viewPagerVipPromo = rootView.findViewById(id);
      if (viewPagerVipPromo == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views. The cast of rootView comes
      // after every lookup, so a root of the wrong type fails with ClassCastException only at this
      // point.
      return new FragmentStoreSubscriptionPromoBinding((ConstraintLayout) rootView, containerButton,
          containerInner, containerLongPlan, containerShortPlan, containerToolbar, horizontalScroll,
          tabLayoutVipPromo, textLongPlanDiscount, textLongPlanPrice, textLongPlanTitle,
          textShortPlanPrice, textShortPlanTitle, textViewPrivacyPolicyText,
          textViewStartShortPlan, textViewStartTrial, textViewStartTrialSecond, toolbar, videoView,
          viewPagerVipPromo);
    }
    // For example, if the first thirteen lookups succeed and textViewStartShortPlan is absent, id
    // stays at R.id.textViewStartShortPlan and the message carries its package:type/entry name.
    // getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
