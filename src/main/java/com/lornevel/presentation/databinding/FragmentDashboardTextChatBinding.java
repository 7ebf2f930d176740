/*
 * Binds the fragment_dashboard_text_chat layout: a ConstraintLayout root holding one
 * FragmentContainerView. inflate builds the tree from R.layout.fragment_dashboard_text_chat and
 * passes the root to bind. bind finds that view and calls the private constructor, or throws a
 * NullPointerException with the view's resource name.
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

public final class FragmentDashboardTextChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerMainFragment;

  private FragmentDashboardTextChatBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDashboardTextChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params by one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardTextChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind casts. Attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_text_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardTextChatBinding bind(@NonNull View rootView) {
    int id = R.id.containerMainFragment;
    // A view under this id that is not a FragmentContainerView throws ClassCastException here
    // before the null check.
    FragmentContainerView containerMainFragment = (FragmentContainerView) rootView.findViewById(id);
    if (containerMainFragment == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new FragmentDashboardTextChatBinding((ConstraintLayout) rootView, containerMainFragment);
  }
}
