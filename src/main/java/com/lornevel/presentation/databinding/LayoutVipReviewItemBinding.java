/*
 * Binds the layout_vip_review_item layout, holding its rating container and its message and title
 * text views. An inflate overload creates the tree and hands its root to bind, which finds the
 * three views in a fixed order and passes them with the root to the private constructor. If any is
 * absent bind throws instead of returning, so every public field of a binding refers to a real
 * view. The root is kept private behind getRoot and must be a ConstraintLayout.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutVipReviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerRating;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Only bind calls this, after checking each view, so the fields are never null.
   */
  private LayoutVipReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerRating, @NonNull TextView textViewMessage,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.containerRating = containerRating;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the returned root is detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params; attaching separately keeps root as the
    // inflated layout for bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vip_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipReviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error: with containerRating present but textViewMessage and
      // textViewTitle both missing, the message names textViewMessage.
      id = R.id.containerRating;
      LinearLayout containerRating = rootView.findViewById(id);
      if (containerRating == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new LayoutVipReviewItemBinding((ConstraintLayout) rootView, containerRating,
          textViewMessage, textViewTitle);
    }
    // id holds the value from the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
