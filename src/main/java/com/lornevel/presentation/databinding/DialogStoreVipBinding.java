/*
 * Binds the seventeen views of the dialog_store_vip layout, under a ConstraintLayout root, into
 * public final fields. These are the activate button, three containers, an image, three
 * VipStoreItemView subscription items, a TabLayout and ViewPager2 for the promo, six text views
 * and a Toolbar. The inflate overloads build the tree from R.layout.dialog_store_vip and pass its
 * root to bind. bind looks up each view in a fixed order and calls the private constructor only
 * once all seventeen are found. The first lookup that returns null ends the search, and bind
 * throws a NullPointerException carrying that view's resource name, so no half-filled binding is
 * ever created.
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

public final class DialogStoreVipBinding implements ViewBinding {
  /**
   * Root typed as ConstraintLayout. getRoot returns it with that type, and it is distinct from the
   * nested containerInner.
   */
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
   * bind only checks that each subscription item is present and is a VipStoreItemView, nothing
   * about its content.
   */
  @NonNull
  public final VipStoreItemView itemSubscription1Month;

  @NonNull
  public final VipStoreItemView itemSubscription3Months;

  @NonNull
  public final VipStoreItemView itemSubscription6Months;

  /**
   * TabLayout and ViewPager2 are only bound here. Nothing in this class links the tabs to the
   * pager.
   */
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

  /**
   * This is the AppCompat Toolbar, so the layout must use that class for the cast in bind to
   * succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerVipPromo;

  /**
   * Private. The only caller is bind, which passes each view only after its null check.
   */
  private DialogStoreVipBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogStoreVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a tree with no parent: the root is neither attached nor given layout params by
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoreVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root that bind casts, not
    // the parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_store_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoreVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order of the steps fixes which id is reported. With buttonActivateVip and containerInner
    // present but containerSubscriptionSelector absent, id equals
    // R.id.containerSubscriptionSelector at the break and the fourteen later lookups are skipped.
    missingId: {
      id = R.id.buttonActivateVip;
      AppCompatButton buttonActivateVip = (AppCompatButton) rootView.findViewById(id);
      if (buttonActivateVip == null) {
        break missingId;
      }

      id = R.id.containerInner;
      // findViewById searches rootView and all its descendants, so containerInner is found
      // anywhere in the tree, not only as a direct child.
      ConstraintLayout containerInner = (ConstraintLayout) rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.containerSubscriptionSelector;
      LinearLayout containerSubscriptionSelector = (LinearLayout) rootView.findViewById(id);
      if (containerSubscriptionSelector == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = (FrameLayout) rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.imageViewTitleMiddle;
      ImageView imageViewTitleMiddle = (ImageView) rootView.findViewById(id);
      if (imageViewTitleMiddle == null) {
        break missingId;
      }

      id = R.id.itemSubscription1Month;
      // A view with this id that is not a VipStoreItemView makes the cast throw ClassCastException
      // before the null check.
      VipStoreItemView itemSubscription1Month = (VipStoreItemView) rootView.findViewById(id);
      if (itemSubscription1Month == null) {
        break missingId;
      }

      id = R.id.itemSubscription3Months;
      VipStoreItemView itemSubscription3Months = (VipStoreItemView) rootView.findViewById(id);
      if (itemSubscription3Months == null) {
        break missingId;
      }

      id = R.id.itemSubscription6Months;
      VipStoreItemView itemSubscription6Months = (VipStoreItemView) rootView.findViewById(id);
      if (itemSubscription6Months == null) {
        break missingId;
      }

      id = R.id.tabLayoutVipPromo;
      TabLayout tabLayoutVipPromo = (TabLayout) rootView.findViewById(id);
      if (tabLayoutVipPromo == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicyText;
      TextView textViewPrivacyPolicyText = (TextView) rootView.findViewById(id);
      if (textViewPrivacyPolicyText == null) {
        break missingId;
      }

      id = R.id.textViewTitleEnd;
      TextView textViewTitleEnd = (TextView) rootView.findViewById(id);
      if (textViewTitleEnd == null) {
        break missingId;
      }

      id = R.id.textViewTitleStart;
      TextView textViewTitleStart = (TextView) rootView.findViewById(id);
      if (textViewTitleStart == null) {
        break missingId;
      }

      id = R.id.textViewVipPromoItemDescription;
      TextView textViewVipPromoItemDescription = (TextView) rootView.findViewById(id);
      if (textViewVipPromoItemDescription == null) {
        break missingId;
      }

      id = R.id.textViewVipPromoItemSubtitle;
      TextView textViewVipPromoItemSubtitle = (TextView) rootView.findViewById(id);
      if (textViewVipPromoItemSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewVipPromoItemTitle;
      TextView textViewVipPromoItemTitle = (TextView) rootView.findViewById(id);
      if (textViewVipPromoItemTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPagerVipPromo;
      ViewPager2 viewPagerVipPromo = (ViewPager2) rootView.findViewById(id);
      if (viewPagerVipPromo == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DialogStoreVipBinding((ConstraintLayout) rootView, buttonActivateVip,
          containerInner, containerSubscriptionSelector, containerToolbar, imageViewTitleMiddle,
          itemSubscription1Month, itemSubscription3Months, itemSubscription6Months,
          tabLayoutVipPromo, textViewPrivacyPolicyText, textViewTitleEnd, textViewTitleStart,
          textViewVipPromoItemDescription, textViewVipPromoItemSubtitle, textViewVipPromoItemTitle,
          toolbar, viewPagerVipPromo);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
