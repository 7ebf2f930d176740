/*
 * Inflates the activity_omgg layout and holds typed references to its root ConstraintLayout and to
 * the FragmentContainerView found under the nav_host_main id. Both inflate overloads end in bind,
 * which resolves the child view and passes everything to the private constructor. A binding
 * therefore exists only when the required view is present.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ActivityOmggBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * appContent is the root view itself, cast, not a separate child, so it and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout appContent;

  @NonNull
  public final FragmentContainerView navHostMain;

  private ActivityOmggBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appContent, @NonNull FragmentContainerView navHostMain) {
    this.rootView = rootView;
    this.appContent = appContent;
    this.navHostMain = navHostMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOmggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout parameters, and attachment
    // happens in the next step. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_omgg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOmggBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout appContent = (ConstraintLayout) rootView;

      id = R.id.nav_host_main;
      FragmentContainerView navHostMain = rootView.findViewById(id);
      if (navHostMain == null) {
        break missingId;
      }

      return new ActivityOmggBinding((ConstraintLayout) rootView, appContent, navHostMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
