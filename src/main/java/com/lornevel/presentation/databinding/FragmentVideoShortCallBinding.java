/*
 * Binds the views of the fragment_video_short_call layout to final fields. The two inflate
 * overloads build the tree and pass its root to bind. bind looks up each required id in field
 * order and calls the private constructor only when all are present; otherwise it throws, naming
 * the first missing id. A returned instance therefore never holds a null view, and getRoot gives
 * back the FrameLayout that bind received.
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

import com.lornevel.presentation.R;

public final class FragmentVideoShortCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once by the constructor from bind's lookup of the id of the same
   * name. The declared type must fit the view's class in the layout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton buttonShortCallReasonBadBehavior;

  @NonNull
  public final AppCompatButton buttonShortCallReasonDontLike;

  @NonNull
  public final AppCompatButton buttonShortCallReasonNoAnswer;

  @NonNull
  public final AppCompatButton buttonShortCallReasonSomeoneElse;

  /**
   * container and containerInner are both ConstraintLayout fields bound to different ids. Swapping
   * them in the constructor call would compile but would bind each field to the other view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout containerCenterCircle;

  @NonNull
  public final LinearLayout containerGemsCountToolbar;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final ImageView imageViewMatchUserAvatar;

  @NonNull
  public final TextView textViewCallDurationInfo;

  @NonNull
  public final TextView textViewGemsCountToolbar;

  @NonNull
  public final TextView textViewShortCallDescription;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every argument has been found non-null; the assignments below do
   * no checking of their own.
   */
  private FragmentVideoShortCallBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonShortCallReasonBadBehavior,
      @NonNull AppCompatButton buttonShortCallReasonDontLike,
      @NonNull AppCompatButton buttonShortCallReasonNoAnswer,
      @NonNull AppCompatButton buttonShortCallReasonSomeoneElse,
      @NonNull ConstraintLayout container, @NonNull FrameLayout containerCenterCircle,
      @NonNull LinearLayout containerGemsCountToolbar, @NonNull ConstraintLayout containerInner,
      @NonNull FrameLayout containerToolbar, @NonNull ImageView imageViewMatchUserAvatar,
      @NonNull TextView textViewCallDurationInfo, @NonNull TextView textViewGemsCountToolbar,
      @NonNull TextView textViewShortCallDescription, @NonNull TextView textViewUserName,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonShortCallReasonBadBehavior = buttonShortCallReasonBadBehavior;
    this.buttonShortCallReasonDontLike = buttonShortCallReasonDontLike;
    this.buttonShortCallReasonNoAnswer = buttonShortCallReasonNoAnswer;
    this.buttonShortCallReasonSomeoneElse = buttonShortCallReasonSomeoneElse;
    this.container = container;
    this.containerCenterCircle = containerCenterCircle;
    this.containerGemsCountToolbar = containerGemsCountToolbar;
    this.containerInner = containerInner;
    this.containerToolbar = containerToolbar;
    this.imageViewMatchUserAvatar = imageViewMatchUserAvatar;
    this.textViewCallDurationInfo = textViewCallDurationInfo;
    this.textViewGemsCountToolbar = textViewGemsCountToolbar;
    this.textViewShortCallDescription = textViewShortCallDescription;
    this.textViewUserName = textViewUserName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied; use the
   * three-argument form to supply a container.
   */
  @NonNull
  public static FragmentVideoShortCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoShortCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout's root. Attaching, if asked for, happens
    // next and needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_short_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere too. The view must be a FrameLayout and must contain each
   * required id somewhere in its subtree, including the view itself.
   */
  @NonNull
  public static FragmentVideoShortCallBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in 'id'.
    int id;
    // A successful pass returns from inside the block; any break skips the return and lands on the
    // throw below. Example: if only textViewUserName is absent, thirteen lookups succeed, the
    // fourteenth breaks, and the message names textViewUserName while toolbar is never searched.
    missingId: {
      id = R.id.buttonShortCallReasonBadBehavior;
      AppCompatButton buttonShortCallReasonBadBehavior = rootView.findViewById(id);
      if (buttonShortCallReasonBadBehavior == null) {
        break missingId;
      }

      id = R.id.buttonShortCallReasonDontLike;
      AppCompatButton buttonShortCallReasonDontLike = rootView.findViewById(id);
      if (buttonShortCallReasonDontLike == null) {
        break missingId;
      }

      id = R.id.buttonShortCallReasonNoAnswer;
      AppCompatButton buttonShortCallReasonNoAnswer = rootView.findViewById(id);
      if (buttonShortCallReasonNoAnswer == null) {
        break missingId;
      }

      id = R.id.buttonShortCallReasonSomeoneElse;
      AppCompatButton buttonShortCallReasonSomeoneElse = rootView.findViewById(id);
      if (buttonShortCallReasonSomeoneElse == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerCenterCircle;
      FrameLayout containerCenterCircle = rootView.findViewById(id);
      if (containerCenterCircle == null) {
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

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.imageViewMatchUserAvatar;
      ImageView imageViewMatchUserAvatar = rootView.findViewById(id);
      if (imageViewMatchUserAvatar == null) {
        break missingId;
      }

      id = R.id.textViewCallDurationInfo;
      TextView textViewCallDurationInfo = rootView.findViewById(id);
      if (textViewCallDurationInfo == null) {
        break missingId;
      }

      id = R.id.textViewGemsCountToolbar;
      TextView textViewGemsCountToolbar = rootView.findViewById(id);
      if (textViewGemsCountToolbar == null) {
        break missingId;
      }

      id = R.id.textViewShortCallDescription;
      TextView textViewShortCallDescription = rootView.findViewById(id);
      if (textViewShortCallDescription == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes every lookup but fails this cast with
      // ClassCastException.
      return new FragmentVideoShortCallBinding((FrameLayout) rootView,
          buttonShortCallReasonBadBehavior, buttonShortCallReasonDontLike,
          buttonShortCallReasonNoAnswer, buttonShortCallReasonSomeoneElse, container,
          containerCenterCircle, containerGemsCountToolbar, containerInner, containerToolbar,
          imageViewMatchUserAvatar, textViewCallDurationInfo, textViewGemsCountToolbar,
          textViewShortCallDescription, textViewUserName, toolbar);
    }
    // Reached only after a break. getResourceName gives the id's package:type/entry name, so the
    // exception message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
