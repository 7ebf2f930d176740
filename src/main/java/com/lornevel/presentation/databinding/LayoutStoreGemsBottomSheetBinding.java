/*
 * Holds direct references to the views of the layout_store_gems_bottom_sheet layout, so callers
 * reach them as fields instead of searching the tree each time. Either inflate overload builds the
 * view tree and hands its root to bind. Bind finds the animation, toolbar container, progress bar,
 * gem count text and toolbar by id, then passes them with the root to the private constructor. The
 * fields are final and set only there, so a binding stays tied to one view tree, and a layout
 * lacking any of these ids makes bind throw rather than return a partial binding.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevel.presentation.R;

public final class LayoutStoreGemsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationGems;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final ProgressBar purchaseProgress;

  @NonNull
  public final TextView textViewAvailableGemCount;

  @NonNull
  public final Toolbar toolbar;

  private LayoutStoreGemsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationGems, @NonNull FrameLayout containerToolbar,
      @NonNull ProgressBar purchaseProgress, @NonNull TextView textViewAvailableGemCount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animationGems = animationGems;
    this.containerToolbar = containerToolbar;
    this.purchaseProgress = purchaseProgress;
    this.textViewAvailableGemCount = textViewAvailableGemCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoreGemsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout params from, and the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoreGemsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is held false here so the inflater returns the layout's own root rather than the
    // parent, which bind needs; the parent still supplies layout params. When attachToParent is
    // true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.layout_store_gems_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoreGemsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animationGems;
      LottieAnimationView animationGems = rootView.findViewById(id);
      if (animationGems == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.purchaseProgress;
      ProgressBar purchaseProgress = rootView.findViewById(id);
      if (purchaseProgress == null) {
        break missingId;
      }

      id = R.id.textViewAvailableGemCount;
      TextView textViewAvailableGemCount = rootView.findViewById(id);
      if (textViewAvailableGemCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new LayoutStoreGemsBottomSheetBinding((ConstraintLayout) rootView, animationGems,
          containerToolbar, purchaseProgress, textViewAvailableGemCount, toolbar);
    }
    // Only the first missing id in lookup order is reported: if containerToolbar and toolbar are
    // both absent, id still holds containerToolbar's value when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
