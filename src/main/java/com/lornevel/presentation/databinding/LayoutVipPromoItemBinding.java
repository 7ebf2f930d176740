/*
 * Binds the layout_vip_promo_item layout, whose only required child is one icon image view. An
 * inflate overload creates the tree and passes its root to bind, which looks up the icon and
 * either builds the binding or throws naming the missing id. The root must be a ConstraintLayout,
 * as bind casts to it.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutVipPromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewVipPromoItemIcon;

  private LayoutVipPromoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewVipPromoItemIcon) {
    this.rootView = rootView;
    this.imageViewVipPromoItemIcon = imageViewVipPromoItemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the layout's own top view; it is added to parent only
    // when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_vip_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPromoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageViewVipPromoItemIcon;
      ImageView imageViewVipPromoItemIcon = rootView.findViewById(id);
      if (imageViewVipPromoItemIcon == null) {
        break missingId;
      }

      return new LayoutVipPromoItemBinding((ConstraintLayout) rootView, imageViewVipPromoItemIcon);
    }
    // Reached only when the icon lookup returned null, so id names the icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
