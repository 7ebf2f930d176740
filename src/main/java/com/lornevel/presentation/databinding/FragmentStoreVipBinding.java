/*
 * Holds the view tree of the fragment_store_vip layout: the root plus seventeen children. These
 * include three VipStoreItemView children, several title and promo text views, a tab layout with a
 * ViewPager2, an activate button and the toolbar. An instance comes from either inflate method or
 * from passing an inflated view to bind, and both inflate methods inflate the layout and then
 * defer to bind. bind resolves the children by ID one after another and returns only when all are
 * present; otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.presentation.R;
import com.lornevel.presentation.feature.store.view.component.VipStoreItemView;

public final class FragmentStoreVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonActivateVip;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final LinearLayout containerSubscriptionSelector;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final ImageView imageViewTitleMiddle;

  /**
   * VipStoreItemView is a custom view class from the store feature. The layout must use it or a
   * subclass at this ID, or the assignment in bind throws ClassCastException. The same holds for
   * the 3- and 6-month fields below.
   */
  @NonNull
  public final VipStoreItemView itemSubscription1Month;

  @NonNull
  public final VipStoreItemView itemSubscription3Months;

  @NonNull
  public final VipStoreItemView itemSubscription6Months;

  @NonNull
  public final TabLayout tabLayoutVipPromo;

  @NonNull
  public final TextView textViewPrivacyPolicyText;

  @NonNull
  public final TextView textViewTitleEnd;

  @NonNull
  public final TextView textViewTitleStart;

  @NonNull
  public final TextView textViewVipPromoItemDescription;

  @NonNull
  public final TextView textViewVipPromoItemSubtitle;

  @NonNull
  public final TextView textViewVipPromoItemTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerVipPromo;

  /**
   * Only bind calls this, and only after all seventeen lookups succeed. The parameter order must
   * match bind's argument order, since several adjacent parameters share a type, such as the three
   * item views and the run of text views, and a swap would compile silently.
   */
  private FragmentStoreVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonActivateVip, @NonNull ConstraintLayout containerInner,
      @NonNull LinearLayout containerSubscriptionSelector, @NonNull FrameLayout containerToolbar,
      @NonNull ImageView imageViewTitleMiddle, @NonNull VipStoreItemView itemSubscription1Month,
      @NonNull VipStoreItemView itemSubscription3Months,
      @NonNull VipStoreItemView itemSubscription6Months, @NonNull TabLayout tabLayoutVipPromo,
      @NonNull TextView textViewPrivacyPolicyText, @NonNull TextView textViewTitleEnd,
      @NonNull TextView textViewTitleStart, @NonNull TextView textViewVipPromoItemDescription,
      @NonNull TextView textViewVipPromoItemSubtitle, @NonNull TextView textViewVipPromoItemTitle,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPagerVipPromo) {
    this.rootView = rootView;
    this.buttonActivateVip = buttonActivateVip;
    this.containerInner = containerInner;
    this.containerSubscriptionSelector = containerSubscriptionSelector;
    this.containerToolbar = containerToolbar;
    this.imageViewTitleMiddle = imageViewTitleMiddle;
    this.itemSubscription1Month = itemSubscription1Month;
    this.itemSubscription3Months = itemSubscription3Months;
    this.itemSubscription6Months = itemSubscription6Months;
    this.tabLayoutVipPromo = tabLayoutVipPromo;
    this.textViewPrivacyPolicyText = textViewPrivacyPolicyText;
    this.textViewTitleEnd = textViewTitleEnd;
    this.textViewTitleStart = textViewTitleStart;
    this.textViewVipPromoItemDescription = textViewVipPromoItemDescription;
    this.textViewVipPromoItemSubtitle = textViewVipPromoItemSubtitle;
    this.textViewVipPromoItemTitle = textViewVipPromoItemTitle;
    this.toolbar = toolbar;
    this.viewPagerVipPromo = viewPagerVipPromo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false, so the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, which bind
    // requires. parent only provides layout params here, and it must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a layout missing a required ID still ends up attached to
    // parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentStoreVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // findViewById checks rootView itself and every descendant, so an ID placed on the root or
      // on any nested view satisfies the lookup. With duplicate IDs, the first match found is
      // used.
      id = R.id.buttonActivateVip;
      AppCompatButton buttonActivateVip = rootView.findViewById(id);
      if (buttonActivateVip == null) {
        break missingId;
      }

      id = R.id.containerInner;
      ConstraintLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.containerSubscriptionSelector;
      LinearLayout containerSubscriptionSelector = rootView.findViewById(id);
      if (containerSubscriptionSelector == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.imageViewTitleMiddle;
      ImageView imageViewTitleMiddle = rootView.findViewById(id);
      if (imageViewTitleMiddle == null) {
        break missingId;
      }

      id = R.id.itemSubscription1Month;
      // Assigning the lookup to VipStoreItemView casts it. A plain view with this ID throws
      // ClassCastException here instead of taking the missing-ID path.
      VipStoreItemView itemSubscription1Month = rootView.findViewById(id);
      if (itemSubscription1Month == null) {
        break missingId;
      }

      id = R.id.itemSubscription3Months;
      VipStoreItemView itemSubscription3Months = rootView.findViewById(id);
      if (itemSubscription3Months == null) {
        break missingId;
      }

      id = R.id.itemSubscription6Months;
      VipStoreItemView itemSubscription6Months = rootView.findViewById(id);
      if (itemSubscription6Months == null) {
        break missingId;
      }

      id = R.id.tabLayoutVipPromo;
      TabLayout tabLayoutVipPromo = rootView.findViewById(id);
      if (tabLayoutVipPromo == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicyText;
      TextView textViewPrivacyPolicyText = rootView.findViewById(id);
      if (textViewPrivacyPolicyText == null) {
        break missingId;
      }

      id = R.id.textViewTitleEnd;
      TextView textViewTitleEnd = rootView.findViewById(id);
      if (textViewTitleEnd == null) {
        break missingId;
      }

      id = R.id.textViewTitleStart;
      TextView textViewTitleStart = rootView.findViewById(id);
      if (textViewTitleStart == null) {
        break missingId;
      }

      id = R.id.textViewVipPromoItemDescription;
      TextView textViewVipPromoItemDescription = rootView.findViewById(id);
      if (textViewVipPromoItemDescription == null) {
        break missingId;
      }

      id = R.id.textViewVipPromoItemSubtitle;
      TextView textViewVipPromoItemSubtitle = rootView.findViewById(id);
      if (textViewVipPromoItemSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewVipPromoItemTitle;
      TextView textViewVipPromoItemTitle = rootView.findViewById(id);
      if (textViewVipPromoItemTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPagerVipPromo;
      ViewPager2 viewPagerVipPromo = rootView.findViewById(id);
      if (viewPagerVipPromo == null) {
        break missingId;
      }

      // Every local here is non-null at this point. The cast requires rootView to be a
      // ConstraintLayout and throws ClassCastException otherwise, after all seventeen lookups have
      // already run.
      return new FragmentStoreVipBinding((ConstraintLayout) rootView, buttonActivateVip,
          containerInner, containerSubscriptionSelector, containerToolbar, imageViewTitleMiddle,
          itemSubscription1Month, itemSubscription3Months, itemSubscription6Months,
          tabLayoutVipPromo, textViewPrivacyPolicyText, textViewTitleEnd, textViewTitleStart,
          textViewVipPromoItemDescription, textViewVipPromoItemSubtitle, textViewVipPromoItemTitle,
          toolbar, viewPagerVipPromo);
    }
    // For example, if the three subscription items are found but tabLayoutVipPromo is not, id is
    // left at R.id.tabLayoutVipPromo, the remaining eight lookups are skipped, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
