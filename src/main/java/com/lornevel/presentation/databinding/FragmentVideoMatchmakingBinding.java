/*
 * Holds direct references to every view that the fragment_video_matchmaking layout must provide,
 * so callers reach each one without searching the tree again. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required id in field order and calls the
 * private constructor only once all of them are found. If any view is absent it throws, naming the
 * first missing id, so a returned instance never has a null field. getRoot returns the same
 * FrameLayout that bind was given.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

/**
 * Implementing ViewBinding lets generic code get the root view through getRoot without knowing
 * which layout this class binds.
 */
public final class FragmentVideoMatchmakingBinding implements ViewBinding {
  /**
   * Private and typed FrameLayout because bind casts the root it receives to FrameLayout; outside
   * code reaches it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once by the constructor and holds the view found under the id of
   * the same name. Its declared type is the class bind assigns the lookup to, so a view of an
   * incompatible class in the layout makes bind throw ClassCastException at that lookup instead of
   * returning.
   */
  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final AppCompatButton buttonAcceptPromo;

  @NonNull
  public final FrameLayout buttonChooseMatchmakingGender;

  @NonNull
  public final LinearLayout buttonChooseMatchmakingRegion;

  @NonNull
  public final AppCompatImageButton buttonDeclineMatchedUser;

  @NonNull
  public final AppCompatButton buttonDeclinePromo;

  @NonNull
  public final FrameLayout buttonGemStore;

  @NonNull
  public final LinearLayout containerButtonAcceptMatchedUser;

  @NonNull
  public final FrameLayout containerCenterCircle;

  @NonNull
  public final FrameLayout containerDecisionButtons;

  @NonNull
  public final LinearLayout containerGemsCountToolbar;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final LinearLayout containerPromoDecisionButtons;

  @NonNull
  public final FrameLayout containerSearchingView;

  @NonNull
  public final LinearLayout containerStateMatch;

  @NonNull
  public final LinearLayout containerStatePromo;

  @NonNull
  public final LinearLayout containerStateSearching;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final LinearLayout containerVideoOptions;

  /**
   * A ViewAnimator shows one of its children at a time; this class only holds the reference and
   * never changes which child is shown.
   */
  @NonNull
  public final ViewAnimator controlViewAnimator;

  @NonNull
  public final ImageView imageViewCircleAnimation;

  @NonNull
  public final ImageView imageViewHotIconAnimation;

  @NonNull
  public final ImageView imageViewMatchUserAvatar;

  @NonNull
  public final ImageView imageViewMatchUserGenderIcon;

  @NonNull
  public final ImageView imageViewMatchUserPremiumIcon;

  @NonNull
  public final ImageView imageViewMatchUserRegionIcon;

  @NonNull
  public final ImageView imageViewPromoIcon;

  @NonNull
  public final ImageView imageViewRegionIcon;

  @NonNull
  public final TextView textViewConnectionState;

  /**
   * Two separate ids: textViewGemsCount and textViewGemsCountToolbar are distinct views, so
   * updating one leaves the other unchanged.
   */
  @NonNull
  public final TextView textViewGemsCount;

  @NonNull
  public final TextView textViewGemsCountToolbar;

  @NonNull
  public final TextView textViewMatchUserNameText;

  @NonNull
  public final TextView textViewMatchUserRegionText;

  @NonNull
  public final TextView textViewMatchmakingGender;

  @NonNull
  public final TextView textViewMatchmakingQuickMessage;

  @NonNull
  public final TextView textViewMatchmakingState;

  @NonNull
  public final TextView textViewPromoSubtitle;

  @NonNull
  public final TextView textViewPromoTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check. The parameter order must match the call in bind exactly. Many parameters share
   * a type, so swapping two of the same type would still compile but would wire the wrong views to
   * the fields.
   */
  private FragmentVideoMatchmakingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adView, @NonNull AppCompatButton buttonAcceptPromo,
      @NonNull FrameLayout buttonChooseMatchmakingGender,
      @NonNull LinearLayout buttonChooseMatchmakingRegion,
      @NonNull AppCompatImageButton buttonDeclineMatchedUser,
      @NonNull AppCompatButton buttonDeclinePromo, @NonNull FrameLayout buttonGemStore,
      @NonNull LinearLayout containerButtonAcceptMatchedUser,
      @NonNull FrameLayout containerCenterCircle, @NonNull FrameLayout containerDecisionButtons,
      @NonNull LinearLayout containerGemsCountToolbar, @NonNull ConstraintLayout containerInner,
      @NonNull LinearLayout containerPromoDecisionButtons,
      @NonNull FrameLayout containerSearchingView, @NonNull LinearLayout containerStateMatch,
      @NonNull LinearLayout containerStatePromo, @NonNull LinearLayout containerStateSearching,
      @NonNull FrameLayout containerToolbar, @NonNull LinearLayout containerVideoOptions,
      @NonNull ViewAnimator controlViewAnimator, @NonNull ImageView imageViewCircleAnimation,
      @NonNull ImageView imageViewHotIconAnimation, @NonNull ImageView imageViewMatchUserAvatar,
      @NonNull ImageView imageViewMatchUserGenderIcon,
      @NonNull ImageView imageViewMatchUserPremiumIcon,
      @NonNull ImageView imageViewMatchUserRegionIcon, @NonNull ImageView imageViewPromoIcon,
      @NonNull ImageView imageViewRegionIcon, @NonNull TextView textViewConnectionState,
      @NonNull TextView textViewGemsCount, @NonNull TextView textViewGemsCountToolbar,
      @NonNull TextView textViewMatchUserNameText,
      @NonNull TextView textViewMatchUserRegionText, @NonNull TextView textViewMatchmakingGender,
      @NonNull TextView textViewMatchmakingQuickMessage,
      @NonNull TextView textViewMatchmakingState, @NonNull TextView textViewPromoSubtitle,
      @NonNull TextView textViewPromoTitle, @NonNull Toolbar toolbar) {
    // Plain assignments only; the constructor does no lookup or validation of its own and relies
    // on bind for both.
    this.rootView = rootView;
    this.adView = adView;
    this.buttonAcceptPromo = buttonAcceptPromo;
    this.buttonChooseMatchmakingGender = buttonChooseMatchmakingGender;
    this.buttonChooseMatchmakingRegion = buttonChooseMatchmakingRegion;
    this.buttonDeclineMatchedUser = buttonDeclineMatchedUser;
    this.buttonDeclinePromo = buttonDeclinePromo;
    this.buttonGemStore = buttonGemStore;
    this.containerButtonAcceptMatchedUser = containerButtonAcceptMatchedUser;
    this.containerCenterCircle = containerCenterCircle;
    this.containerDecisionButtons = containerDecisionButtons;
    this.containerGemsCountToolbar = containerGemsCountToolbar;
    this.containerInner = containerInner;
    this.containerPromoDecisionButtons = containerPromoDecisionButtons;
    this.containerSearchingView = containerSearchingView;
    this.containerStateMatch = containerStateMatch;
    this.containerStatePromo = containerStatePromo;
    this.containerStateSearching = containerStateSearching;
    this.containerToolbar = containerToolbar;
    this.containerVideoOptions = containerVideoOptions;
    this.controlViewAnimator = controlViewAnimator;
    this.imageViewCircleAnimation = imageViewCircleAnimation;
    this.imageViewHotIconAnimation = imageViewHotIconAnimation;
    this.imageViewMatchUserAvatar = imageViewMatchUserAvatar;
    this.imageViewMatchUserGenderIcon = imageViewMatchUserGenderIcon;
    this.imageViewMatchUserPremiumIcon = imageViewMatchUserPremiumIcon;
    this.imageViewMatchUserRegionIcon = imageViewMatchUserRegionIcon;
    this.imageViewPromoIcon = imageViewPromoIcon;
    this.imageViewRegionIcon = imageViewRegionIcon;
    this.textViewConnectionState = textViewConnectionState;
    this.textViewGemsCount = textViewGemsCount;
    this.textViewGemsCountToolbar = textViewGemsCountToolbar;
    this.textViewMatchUserNameText = textViewMatchUserNameText;
    this.textViewMatchUserRegionText = textViewMatchUserRegionText;
    this.textViewMatchmakingGender = textViewMatchmakingGender;
    this.textViewMatchmakingQuickMessage = textViewMatchmakingQuickMessage;
    this.textViewMatchmakingState = textViewMatchmakingState;
    this.textViewPromoSubtitle = textViewPromoSubtitle;
    this.textViewPromoTitle = textViewPromoTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root passed to the constructor, which is the very view bind received, not a copy
   * or a child.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater cannot create layout
   * params for the root, so the root's layout attributes from the XML are not applied until it is
   * added to a container.
   */
  @NonNull
  public static FragmentVideoMatchmakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoMatchmakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params for that root. Attaching, when asked
    // for, is done separately just below.
    View root = inflater.inflate(R.layout.fragment_video_matchmaking, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The root is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree before the caller sees it, so a layout that lacks any required
    // id fails here, even when the root was already added to the parent above.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a FrameLayout and each required id
   * appears in its subtree; findViewById also matches rootView itself. Each step sets id before
   * its search so the failure path can report exactly that id.
   */
  @NonNull
  public static FragmentVideoMatchmakingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in 'id'.
    int id;
    // A break skips the constructor call and jumps to the code after the block. The success path
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      // Example: if adView and toolbar were both absent, this first check breaks with id still
      // equal to R.id.adView. Only adView is reported, and none of the later lookups run.
      id = R.id.adView;
      FrameLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.buttonAcceptPromo;
      AppCompatButton buttonAcceptPromo = rootView.findViewById(id);
      if (buttonAcceptPromo == null) {
        break missingId;
      }

      id = R.id.buttonChooseMatchmakingGender;
      FrameLayout buttonChooseMatchmakingGender = rootView.findViewById(id);
      if (buttonChooseMatchmakingGender == null) {
        break missingId;
      }

      id = R.id.buttonChooseMatchmakingRegion;
      LinearLayout buttonChooseMatchmakingRegion = rootView.findViewById(id);
      if (buttonChooseMatchmakingRegion == null) {
        break missingId;
      }

      id = R.id.buttonDeclineMatchedUser;
      AppCompatImageButton buttonDeclineMatchedUser = rootView.findViewById(id);
      if (buttonDeclineMatchedUser == null) {
        break missingId;
      }

      id = R.id.buttonDeclinePromo;
      AppCompatButton buttonDeclinePromo = rootView.findViewById(id);
      if (buttonDeclinePromo == null) {
        break missingId;
      }

      id = R.id.buttonGemStore;
      FrameLayout buttonGemStore = rootView.findViewById(id);
      if (buttonGemStore == null) {
        break missingId;
      }

      id = R.id.containerButtonAcceptMatchedUser;
      LinearLayout containerButtonAcceptMatchedUser = rootView.findViewById(id);
      if (containerButtonAcceptMatchedUser == null) {
        break missingId;
      }

      id = R.id.containerCenterCircle;
      FrameLayout containerCenterCircle = rootView.findViewById(id);
      if (containerCenterCircle == null) {
        break missingId;
      }

      id = R.id.containerDecisionButtons;
      FrameLayout containerDecisionButtons = rootView.findViewById(id);
      if (containerDecisionButtons == null) {
        break missingId;
      }

      id = R.id.containerGemsCountToolbar;
      LinearLayout containerGemsCountToolbar = rootView.findViewById(id);
      if (containerGemsCountToolbar == null) {
        break missingId;
      }

      id = R.id.containerInner;
      ConstraintLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.containerPromoDecisionButtons;
      LinearLayout containerPromoDecisionButtons = rootView.findViewById(id);
      if (containerPromoDecisionButtons == null) {
        break missingId;
      }

      id = R.id.containerSearchingView;
      FrameLayout containerSearchingView = rootView.findViewById(id);
      if (containerSearchingView == null) {
        break missingId;
      }

      id = R.id.containerStateMatch;
      LinearLayout containerStateMatch = rootView.findViewById(id);
      if (containerStateMatch == null) {
        break missingId;
      }

      id = R.id.containerStatePromo;
      LinearLayout containerStatePromo = rootView.findViewById(id);
      if (containerStatePromo == null) {
        break missingId;
      }

      id = R.id.containerStateSearching;
      LinearLayout containerStateSearching = rootView.findViewById(id);
      if (containerStateSearching == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.containerVideoOptions;
      LinearLayout containerVideoOptions = rootView.findViewById(id);
      if (containerVideoOptions == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so these views may sit at any depth under
      // rootView; if two views share an id, whichever the search reaches first is bound.
      id = R.id.controlViewAnimator;
      ViewAnimator controlViewAnimator = rootView.findViewById(id);
      if (controlViewAnimator == null) {
        break missingId;
      }

      // The nine ImageView lookups from here on share one type, so their order matters only for
      // which missing id gets reported first.
      id = R.id.imageViewCircleAnimation;
      ImageView imageViewCircleAnimation = rootView.findViewById(id);
      if (imageViewCircleAnimation == null) {
        break missingId;
      }

      id = R.id.imageViewHotIconAnimation;
      ImageView imageViewHotIconAnimation = rootView.findViewById(id);
      if (imageViewHotIconAnimation == null) {
        break missingId;
      }

      id = R.id.imageViewMatchUserAvatar;
      ImageView imageViewMatchUserAvatar = rootView.findViewById(id);
      if (imageViewMatchUserAvatar == null) {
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

      id = R.id.imageViewMatchUserRegionIcon;
      ImageView imageViewMatchUserRegionIcon = rootView.findViewById(id);
      if (imageViewMatchUserRegionIcon == null) {
        break missingId;
      }

      id = R.id.imageViewPromoIcon;
      ImageView imageViewPromoIcon = rootView.findViewById(id);
      if (imageViewPromoIcon == null) {
        break missingId;
      }

      id = R.id.imageViewRegionIcon;
      ImageView imageViewRegionIcon = rootView.findViewById(id);
      if (imageViewRegionIcon == null) {
        break missingId;
      }

      id = R.id.textViewConnectionState;
      TextView textViewConnectionState = rootView.findViewById(id);
      if (textViewConnectionState == null) {
        break missingId;
      }

      id = R.id.textViewGemsCount;
      TextView textViewGemsCount = rootView.findViewById(id);
      if (textViewGemsCount == null) {
        break missingId;
      }

      id = R.id.textViewGemsCountToolbar;
      TextView textViewGemsCountToolbar = rootView.findViewById(id);
      if (textViewGemsCountToolbar == null) {
        break missingId;
      }

      id = R.id.textViewMatchUserNameText;
      TextView textViewMatchUserNameText = rootView.findViewById(id);
      if (textViewMatchUserNameText == null) {
        break missingId;
      }

      id = R.id.textViewMatchUserRegionText;
      TextView textViewMatchUserRegionText = rootView.findViewById(id);
      if (textViewMatchUserRegionText == null) {
        break missingId;
      }

      id = R.id.textViewMatchmakingGender;
      TextView textViewMatchmakingGender = rootView.findViewById(id);
      if (textViewMatchmakingGender == null) {
        break missingId;
      }

      id = R.id.textViewMatchmakingQuickMessage;
      TextView textViewMatchmakingQuickMessage = rootView.findViewById(id);
      if (textViewMatchmakingQuickMessage == null) {
        break missingId;
      }

      id = R.id.textViewMatchmakingState;
      TextView textViewMatchmakingState = rootView.findViewById(id);
      if (textViewMatchmakingState == null) {
        break missingId;
      }

      id = R.id.textViewPromoSubtitle;
      TextView textViewPromoSubtitle = rootView.findViewById(id);
      if (textViewPromoSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewPromoTitle;
      TextView textViewPromoTitle = rootView.findViewById(id);
      if (textViewPromoTitle == null) {
        break missingId;
      }

      // Last check; passing it means all required views were found and none of the locals below
      // can be null.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is not checked at compile time: a root that is not a FrameLayout passes every
      // lookup and then throws ClassCastException here.
      return new FragmentVideoMatchmakingBinding((FrameLayout) rootView, adView, buttonAcceptPromo,
          buttonChooseMatchmakingGender, buttonChooseMatchmakingRegion, buttonDeclineMatchedUser,
          buttonDeclinePromo, buttonGemStore, containerButtonAcceptMatchedUser, containerCenterCircle,
          containerDecisionButtons, containerGemsCountToolbar, containerInner,
          containerPromoDecisionButtons, containerSearchingView, containerStateMatch,
          containerStatePromo, containerStateSearching, containerToolbar, containerVideoOptions,
          controlViewAnimator, imageViewCircleAnimation, imageViewHotIconAnimation,
          imageViewMatchUserAvatar, imageViewMatchUserGenderIcon, imageViewMatchUserPremiumIcon,
          imageViewMatchUserRegionIcon, imageViewPromoIcon, imageViewRegionIcon,
          textViewConnectionState, textViewGemsCount, textViewGemsCountToolbar,
          textViewMatchUserNameText, textViewMatchUserRegionText, textViewMatchmakingGender,
          textViewMatchmakingQuickMessage, textViewMatchmakingState, textViewPromoSubtitle,
          textViewPromoTitle, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message shows the layout's id name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a binding with null fields, so any caller
    // holding an instance can use every field directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
