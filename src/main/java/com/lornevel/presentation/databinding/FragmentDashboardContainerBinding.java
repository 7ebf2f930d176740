/*
 * Binds the fragment_dashboard_container layout: a BottomNavigationView and a
 * FragmentContainerView under a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_dashboard_container and hands the root to bind. bind finds both views and
 * calls the private constructor, or throws a NullPointerException naming the first one missing.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lornevel.presentation.R;

public final class FragmentDashboardContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView containerMainFragment;

  private FragmentDashboardContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView containerMainFragment) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.containerMainFragment = containerMainFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the ConstraintLayout root itself. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The layout id is bottom_navigation while the field is bottomNavigation, so the id in the
      // layout and this lookup must change together.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // If the navigation view was found but this one is not, id now holds
      // R.id.containerMainFragment and the message names it.
      id = R.id.containerMainFragment;
      FragmentContainerView containerMainFragment = (FragmentContainerView) rootView.findViewById(id);
      if (containerMainFragment == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDashboardContainerBinding((ConstraintLayout) rootView, bottomNavigation,
          containerMainFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
