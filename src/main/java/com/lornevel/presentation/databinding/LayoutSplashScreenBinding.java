/*
 * Binds the layout_splash_screen layout, exposing its root and one inner ConstraintLayout. inflate
 * builds the tree and passes its root to bind. bind looks up the inner container by id and throws
 * if it is absent.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutSplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerInner;

  private LayoutSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerInner) {
    this.rootView = rootView;
    this.containerInner = containerInner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashScreenBinding bind(@NonNull View rootView) {
    // id is set before the lookup so that, after the break out of the labeled block, the exception
    // can name the view that was not found.
    int id;
    missingId: {
      id = R.id.containerInner;
      ConstraintLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      // Reached only when containerInner was found; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new LayoutSplashScreenBinding((ConstraintLayout) rootView, containerInner);
    }
    // With a single lookup, this exception always names containerInner by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
