/*
 * Wraps the view tree of the fragment_store_gems layout and exposes its root and eight named child
 * views as final fields. Callers can use either inflate method, which both end in bind, or pass an
 * already inflated view to bind. bind looks up each child by ID in a fixed order and builds the
 * object only after every lookup succeeds. If a child is missing, bind throws and names the first
 * missing ID. The fields are set once in the private constructor, so no instance ever holds a null
 * view.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevel.presentation.R;

public final class FragmentStoreGemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationGems;

  @NonNull
  public final AppCompatButton buttonGetVip;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final ProgressBar purchaseProgress;

  /**
   * Bound to the layout ID store_gems_products_container; this field name is that ID in camel
   * case.
   */
  @NonNull
  public final ConstraintLayout storeGemsProductsContainer;

  @NonNull
  public final TextView textViewAvailableGemCount;

  @NonNull
  public final Toolbar toolbar;

  private FragmentStoreGemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationGems, @NonNull AppCompatButton buttonGetVip,
      @NonNull ConstraintLayout containerInner, @NonNull FrameLayout containerToolbar,
      @NonNull ProgressBar purchaseProgress, @NonNull ConstraintLayout storeGemsProductsContainer,
      @NonNull TextView textViewAvailableGemCount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animationGems = animationGems;
    this.buttonGetVip = buttonGetVip;
    this.containerInner = containerInner;
    this.containerToolbar = containerToolbar;
    this.purchaseProgress = purchaseProgress;
    this.storeGemsProductsContainer = storeGemsProductsContainer;
    this.textViewAvailableGemCount = textViewAvailableGemCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent instead of the new root, and bind would then search the wrong view. The parent is
    // still passed so the root gets layout params from it. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_store_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreGemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.animationGems;
      // findViewById searches rootView and its descendants. Assigning the result casts it to the
      // declared type, so a view with this ID of another class throws ClassCastException instead
      // of counting as missing.
      LottieAnimationView animationGems = rootView.findViewById(id);
      if (animationGems == null) {
        break missingId;
      }

      id = R.id.buttonGetVip;
      AppCompatButton buttonGetVip = rootView.findViewById(id);
      if (buttonGetVip == null) {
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

      id = R.id.purchaseProgress;
      ProgressBar purchaseProgress = rootView.findViewById(id);
      if (purchaseProgress == null) {
        break missingId;
      }

      id = R.id.store_gems_products_container;
      ConstraintLayout storeGemsProductsContainer = rootView.findViewById(id);
      if (storeGemsProductsContainer == null) {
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

      return new FragmentStoreGemsBinding((ConstraintLayout) rootView, animationGems, buttonGetVip,
          containerInner, containerToolbar, purchaseProgress, storeGemsProductsContainer,
          textViewAvailableGemCount, toolbar);
    }
    // id still holds the last ID tried. For example, if animationGems is found but buttonGetVip is
    // not, the message names buttonGetVip's resource and the six later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
