/*
 * Binds the layout_vip_store_item layout, holding its item container, five text views and one
 * plain view. Construction goes one way: an inflate overload creates the tree, bind looks up the
 * seven views by id under the root, and the private constructor stores them. Any missing id stops
 * bind with an exception naming it, so a returned binding has all seven views set. The fields are
 * final, tying each binding to the tree it was built from, and getRoot returns the root, which
 * must be a ConstraintLayout.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutVipStoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerItem;

  @NonNull
  public final TextView textViewDiscount;

  @NonNull
  public final TextView textViewMonthsCountValue;

  @NonNull
  public final TextView textViewMonthsText;

  @NonNull
  public final TextView textViewMostPopular;

  @NonNull
  public final TextView textViewPrice;

  /**
   * Declared as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewItemCheck;

  private LayoutVipStoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerItem, @NonNull TextView textViewDiscount,
      @NonNull TextView textViewMonthsCountValue, @NonNull TextView textViewMonthsText,
      @NonNull TextView textViewMostPopular, @NonNull TextView textViewPrice,
      @NonNull View viewItemCheck) {
    this.rootView = rootView;
    this.containerItem = containerItem;
    this.textViewDiscount = textViewDiscount;
    this.textViewMonthsCountValue = textViewMonthsCountValue;
    this.textViewMonthsText = textViewMonthsText;
    this.textViewMostPopular = textViewMostPopular;
    this.textViewPrice = textViewPrice;
    this.viewItemCheck = viewItemCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below so that root is the
    // inflated layout rather than the parent, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_vip_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipStoreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.containerItem;
      // findViewById checks rootView itself and then its descendants, returning null if none
      // matches; the result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException.
      FrameLayout containerItem = rootView.findViewById(id);
      if (containerItem == null) {
        break missingId;
      }

      id = R.id.textViewDiscount;
      TextView textViewDiscount = rootView.findViewById(id);
      if (textViewDiscount == null) {
        break missingId;
      }

      id = R.id.textViewMonthsCountValue;
      TextView textViewMonthsCountValue = rootView.findViewById(id);
      if (textViewMonthsCountValue == null) {
        break missingId;
      }

      id = R.id.textViewMonthsText;
      TextView textViewMonthsText = rootView.findViewById(id);
      if (textViewMonthsText == null) {
        break missingId;
      }

      id = R.id.textViewMostPopular;
      TextView textViewMostPopular = rootView.findViewById(id);
      if (textViewMostPopular == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.viewItemCheck;
      // As a plain View this lookup cannot fail on type, only when the id is absent.
      View viewItemCheck = rootView.findViewById(id);
      if (viewItemCheck == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws if the layout's top element is another type,
      // even when every child was found.
      return new LayoutVipStoreItemBinding((ConstraintLayout) rootView, containerItem,
          textViewDiscount, textViewMonthsCountValue, textViewMonthsText, textViewMostPopular,
          textViewPrice, viewItemCheck);
    }
    // Only the first miss in lookup order is named; if containerItem is absent, later lookups
    // never run and id holds containerItem's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
