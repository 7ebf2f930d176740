/*
 * Wraps the inflated user profile layout in an object holding typed references to its root
 * ConstraintLayout and twenty-four child views, among them two nested ConstraintLayouts, a
 * ProgressBar and two MaterialTextViews. The inflate overloads inflate the layout resource and
 * always route the root through bind. bind checks each view in a fixed order, throws a
 * NullPointerException naming the first absent view, and otherwise builds the binding through the
 * private constructor. The resulting object is immutable and refers only to the view tree it was
 * given; nothing is cached or shared between instances.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.lornevel.presentation.R;

/**
 * All fields are final and assigned once, so the binding cannot be pointed at another tree after
 * construction.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which hands back the same ConstraintLayout
   * instance that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonBecomeVip;

  @NonNull
  public final AppCompatButton buttonCollectGems;

  @NonNull
  public final ConstraintLayout containerGemsCollector;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final FrameLayout containerProfilePhoto;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final FrameLayout containerUpdatingImage;

  @NonNull
  public final LinearLayout containerUserInfo;

  @NonNull
  public final LinearLayout containerUserStats;

  @NonNull
  public final ImageButton imageButtonProfilePhoto;

  @NonNull
  public final ImageButton imageButtonProfilePhotoPlus;

  @NonNull
  public final ImageView imageViewGemIcon;

  @NonNull
  public final ImageView imageViewMatchUserGenderIcon;

  @NonNull
  public final ImageView imageViewMatchUserPremiumIcon;

  @NonNull
  public final ImageView imageViewProfilePhoto;

  @NonNull
  public final ProgressBar progressCollectingGems;

  @NonNull
  public final TextView textViewGemsCollectingInfo;

  @NonNull
  public final TextView textViewMatchUserNameText;

  @NonNull
  public final TextView textViewUserGemsCount;

  /**
   * Typed as MaterialTextView, so the view under this id must be a MaterialTextView or a subclass;
   * a plain TextView would make the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final MaterialTextView textViewUserId;

  @NonNull
  public final TextView textViewUserKissCount;

  @NonNull
  public final TextView textViewUserLikeCount;

  /**
   * Like textViewUserId, this lookup requires a MaterialTextView in the layout, not just any
   * TextView.
   */
  @NonNull
  public final MaterialTextView textViewUserRegion;

  @NonNull
  public final Toolbar toolbar;

  private FragmentUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonBecomeVip, @NonNull AppCompatButton buttonCollectGems,
      @NonNull ConstraintLayout containerGemsCollector,
      @NonNull ConstraintLayout containerInner,
      @NonNull FrameLayout containerProfilePhoto, @NonNull FrameLayout containerToolbar,
      @NonNull FrameLayout containerUpdatingImage, @NonNull LinearLayout containerUserInfo,
      @NonNull LinearLayout containerUserStats, @NonNull ImageButton imageButtonProfilePhoto,
      @NonNull ImageButton imageButtonProfilePhotoPlus, @NonNull ImageView imageViewGemIcon,
      @NonNull ImageView imageViewMatchUserGenderIcon,
      @NonNull ImageView imageViewMatchUserPremiumIcon, @NonNull ImageView imageViewProfilePhoto,
      @NonNull ProgressBar progressCollectingGems, @NonNull TextView textViewGemsCollectingInfo,
      @NonNull TextView textViewMatchUserNameText, @NonNull TextView textViewUserGemsCount,
      @NonNull MaterialTextView textViewUserId, @NonNull TextView textViewUserKissCount,
      @NonNull TextView textViewUserLikeCount, @NonNull MaterialTextView textViewUserRegion,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonBecomeVip = buttonBecomeVip;
    this.buttonCollectGems = buttonCollectGems;
    this.containerGemsCollector = containerGemsCollector;
    this.containerInner = containerInner;
    this.containerProfilePhoto = containerProfilePhoto;
    this.containerToolbar = containerToolbar;
    this.containerUpdatingImage = containerUpdatingImage;
    this.containerUserInfo = containerUserInfo;
    this.containerUserStats = containerUserStats;
    this.imageButtonProfilePhoto = imageButtonProfilePhoto;
    this.imageButtonProfilePhotoPlus = imageButtonProfilePhotoPlus;
    this.imageViewGemIcon = imageViewGemIcon;
    this.imageViewMatchUserGenderIcon = imageViewMatchUserGenderIcon;
    this.imageViewMatchUserPremiumIcon = imageViewMatchUserPremiumIcon;
    this.imageViewProfilePhoto = imageViewProfilePhoto;
    this.progressCollectingGems = progressCollectingGems;
    this.textViewGemsCollectingInfo = textViewGemsCollectingInfo;
    this.textViewMatchUserNameText = textViewMatchUserNameText;
    this.textViewUserGemsCount = textViewUserGemsCount;
    this.textViewUserId = textViewUserId;
    this.textViewUserKissCount = textViewUserKissCount;
    this.textViewUserLikeCount = textViewUserLikeCount;
    this.textViewUserRegion = textViewUserRegion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is detached and lacks
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root, which bind
    // needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, but searches only the inflated root's subtree, so attaching does
    // not affect the lookups.
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout, or the cast in the return throws
   * ClassCastException. Each findViewById searches rootView and all its descendants, so views
   * nested inside containerInner or containerGemsCollector are found directly from the root.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this block skips the return and reaches the error path. Checks run in field
    // order, so with several views missing only the first in this order, starting with
    // buttonBecomeVip, is reported.
    missingId: {
      id = R.id.buttonBecomeVip;
      AppCompatButton buttonBecomeVip = rootView.findViewById(id);
      if (buttonBecomeVip == null) {
        break missingId;
      }

      id = R.id.buttonCollectGems;
      AppCompatButton buttonCollectGems = rootView.findViewById(id);
      if (buttonCollectGems == null) {
        break missingId;
      }

      id = R.id.containerGemsCollector;
      ConstraintLayout containerGemsCollector = rootView.findViewById(id);
      if (containerGemsCollector == null) {
        break missingId;
      }

      id = R.id.containerInner;
      ConstraintLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.containerProfilePhoto;
      FrameLayout containerProfilePhoto = rootView.findViewById(id);
      if (containerProfilePhoto == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.containerUpdatingImage;
      FrameLayout containerUpdatingImage = rootView.findViewById(id);
      if (containerUpdatingImage == null) {
        break missingId;
      }

      id = R.id.containerUserInfo;
      LinearLayout containerUserInfo = rootView.findViewById(id);
      if (containerUserInfo == null) {
        break missingId;
      }

      id = R.id.containerUserStats;
      LinearLayout containerUserStats = rootView.findViewById(id);
      if (containerUserStats == null) {
        break missingId;
      }

      id = R.id.imageButtonProfilePhoto;
      ImageButton imageButtonProfilePhoto = rootView.findViewById(id);
      if (imageButtonProfilePhoto == null) {
        break missingId;
      }

      id = R.id.imageButtonProfilePhotoPlus;
      ImageButton imageButtonProfilePhotoPlus = rootView.findViewById(id);
      if (imageButtonProfilePhotoPlus == null) {
        break missingId;
      }

      id = R.id.imageViewGemIcon;
      ImageView imageViewGemIcon = rootView.findViewById(id);
      if (imageViewGemIcon == null) {
        break missingId;
      }

      id = R.id.imageViewMatchUserGenderIcon;
      ImageView imageViewMatchUserGenderIcon = rootView.findViewById(id);
      if (imageViewMatchUserGenderIcon == null) {
        break missingId;
      }

      id = R.id.imageViewMatchUserPremiumIcon;
      ImageView imageViewMatchUserPremiumIcon = rootView.findViewById(id);
      if (imageViewMatchUserPremiumIcon == null) {
        break missingId;
      }

      id = R.id.imageViewProfilePhoto;
      ImageView imageViewProfilePhoto = rootView.findViewById(id);
      if (imageViewProfilePhoto == null) {
        break missingId;
      }

      id = R.id.progressCollectingGems;
      // Typed as ProgressBar, so the layout must place a ProgressBar or subclass under this id.
      ProgressBar progressCollectingGems = rootView.findViewById(id);
      if (progressCollectingGems == null) {
        break missingId;
      }

      id = R.id.textViewGemsCollectingInfo;
      TextView textViewGemsCollectingInfo = rootView.findViewById(id);
      if (textViewGemsCollectingInfo == null) {
        break missingId;
      }

      id = R.id.textViewMatchUserNameText;
      TextView textViewMatchUserNameText = rootView.findViewById(id);
      if (textViewMatchUserNameText == null) {
        break missingId;
      }

      id = R.id.textViewUserGemsCount;
      TextView textViewUserGemsCount = rootView.findViewById(id);
      if (textViewUserGemsCount == null) {
        break missingId;
      }

      id = R.id.textViewUserId;
      MaterialTextView textViewUserId = rootView.findViewById(id);
      if (textViewUserId == null) {
        break missingId;
      }

      id = R.id.textViewUserKissCount;
      TextView textViewUserKissCount = rootView.findViewById(id);
      if (textViewUserKissCount == null) {
        break missingId;
      }

      id = R.id.textViewUserLikeCount;
      TextView textViewUserLikeCount = rootView.findViewById(id);
      if (textViewUserLikeCount == null) {
        break missingId;
      }

      id = R.id.textViewUserRegion;
      MaterialTextView textViewUserRegion = rootView.findViewById(id);
      if (textViewUserRegion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor takes many parameters of the same type (nine TextViews including the two
      // MaterialTextViews' supertype, five ImageViews, three FrameLayouts, three ConstraintLayouts
      // with the root), so a reordering mistake here would compile and bind the wrong views; the
      // argument order must track the parameter list exactly.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, buttonBecomeVip,
          buttonCollectGems, containerGemsCollector, containerInner, containerProfilePhoto,
          containerToolbar, containerUpdatingImage, containerUserInfo, containerUserStats,
          imageButtonProfilePhoto, imageButtonProfilePhotoPlus, imageViewGemIcon,
          imageViewMatchUserGenderIcon, imageViewMatchUserPremiumIcon, imageViewProfilePhoto,
          progressCollectingGems, textViewGemsCollectingInfo, textViewMatchUserNameText,
          textViewUserGemsCount, textViewUserId, textViewUserKissCount, textViewUserLikeCount,
          textViewUserRegion, toolbar);
    }
    // getResourceName returns a package:id/entry string; for example, if progressCollectingGems is
    // absent, the message ends in :id/progressCollectingGems.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null guarantees callers never hold a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
