/*
 * Binds the fragment_online_users layout, which holds a toolbar with its container, an inner
 * FrameLayout, a RecyclerView and a SwipeRefreshLayout, to final fields under a ConstraintLayout
 * root. inflate creates the tree and passes the root to bind. bind resolves the five IDs in a
 * fixed order and calls the private constructor only when none is missing. Here containerInner is
 * a separate FrameLayout found by ID, not the root itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class FragmentOnlineUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerInner;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final RecyclerView recyclerViewOnlineUsers;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshOnlineUsers;

  @NonNull
  public final Toolbar toolbar;

  private FragmentOnlineUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerInner, @NonNull FrameLayout containerToolbar,
      @NonNull RecyclerView recyclerViewOnlineUsers,
      @NonNull SwipeRefreshLayout swipeToRefreshOnlineUsers, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerInner = containerInner;
    this.containerToolbar = containerToolbar;
    this.recyclerViewOnlineUsers = recyclerViewOnlineUsers;
    this.swipeToRefreshOnlineUsers = swipeToRefreshOnlineUsers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the root, so the caller must attach it and
    // supply the params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so whether the root is added depends only on
    // attachToParent, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_online_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineUsersBinding bind(@NonNull View rootView) {
    int id;
    // The first missing ID breaks to the throw with id still holding it. For example, if
    // recyclerViewOnlineUsers is absent, the swipe-refresh and toolbar lookups never run.
    missingId: {
      id = R.id.containerInner;
      FrameLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewOnlineUsers;
      RecyclerView recyclerViewOnlineUsers = rootView.findViewById(id);
      if (recyclerViewOnlineUsers == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshOnlineUsers;
      SwipeRefreshLayout swipeToRefreshOnlineUsers = rootView.findViewById(id);
      if (swipeToRefreshOnlineUsers == null) {
        break missingId;
      }

      // findViewById searches only this root and its descendants, so the match for R.id.toolbar
      // comes from this tree even though other layouts use the same ID.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and this happens
      // only after all five lookups pass.
      return new FragmentOnlineUsersBinding((ConstraintLayout) rootView, containerInner,
          containerToolbar, recyclerViewOnlineUsers, swipeToRefreshOnlineUsers, toolbar);
    }
    // The message uses the resource name of the failed ID rather than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
