/*
 * Binds the fragment_dashboard_store layout, whose only required child is a FragmentContainerView
 * under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind looks
 * up that one view and builds the binding through the private constructor, or throws a
 * NullPointerException with its resource name.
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

public final class FragmentDashboardStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerMainFragment;

  private FragmentDashboardStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerMainFragment) {
    this.rootView = rootView;
    this.containerMainFragment = containerMainFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root, not the parent. Attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dashboard_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardStoreBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block. The null check throws directly, naming the id
    // through getResourceName.
    int id = R.id.containerMainFragment;
    FragmentContainerView containerMainFragment = (FragmentContainerView) rootView.findViewById(id);
    if (containerMainFragment == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentDashboardStoreBinding((ConstraintLayout) rootView, containerMainFragment);
  }
}
