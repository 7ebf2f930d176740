/*
 * Binds the layout_pick_gift layout. inflate builds the tree and passes its root to bind, which
 * finds the toolbar container, tab strip, toolbar and ViewPager2 by id and stores them with the
 * root in final fields. The binding only holds these references; no tab-to-page wiring or adapter
 * setup happens here.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.presentation.R;

public final class LayoutPickGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final TabLayout tabLayoutGifts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerGifts;

  private LayoutPickGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerToolbar, @NonNull TabLayout tabLayoutGifts,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPagerGifts) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.tabLayoutGifts = tabLayoutGifts;
    this.toolbar = toolbar;
    this.viewPagerGifts = viewPagerGifts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that bind receives the layout's own root; attaching, when
    // requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pick_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickGiftBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      // Views are checked in declaration order, so when several are missing only the first,
      // containerToolbar here, appears in the exception.
      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.tabLayoutGifts;
      TabLayout tabLayoutGifts = rootView.findViewById(id);
      if (tabLayoutGifts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPagerGifts;
      ViewPager2 viewPagerGifts = rootView.findViewById(id);
      if (viewPagerGifts == null) {
        break missingId;
      }

      // Runs only when all four lookups returned non-null views; the root cast can still throw
      // ClassCastException if the layout's root type changes.
      return new LayoutPickGiftBinding((ConstraintLayout) rootView, containerToolbar, tabLayoutGifts,
          toolbar, viewPagerGifts);
    }
    // id still holds the value assigned just before the failing lookup, so the message names
    // exactly that view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
