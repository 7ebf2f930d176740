/*
 * Holds typed references to the views of the user profile settings layout so callers avoid
 * repeated lookups. Both inflate overloads end in bind, or a caller can pass an already inflated
 * root straight to bind. bind looks up every required child by ID, wraps the loading container in
 * its own nested binding, and only then calls the private constructor, so a returned instance has
 * no null field. A missing child stops binding with a NullPointerException that names the first
 * absent ID.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * one binding always refers to one inflated hierarchy.
 */
public final class FragmentUserProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonDeleteUser;

  @NonNull
  public final AppCompatButton buttonLogoutUser;

  @NonNull
  public final ConstraintLayout containerInner;

  /**
   * Unlike the other fields this is a nested binding for the included loading layout, built from
   * the view found under containerLoading rather than the raw view itself.
   */
  @NonNull
  public final LayoutLoadingBinding containerLoading;

  @NonNull
  public final FrameLayout containerLogoutButton;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final RecyclerView recyclerViewSettingsItems;

  @NonNull
  public final Toolbar toolbar;

  private FragmentUserProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonDeleteUser, @NonNull AppCompatButton buttonLogoutUser,
      @NonNull ConstraintLayout containerInner, @NonNull LayoutLoadingBinding containerLoading,
      @NonNull FrameLayout containerLogoutButton, @NonNull FrameLayout containerToolbar,
      @NonNull RecyclerView recyclerViewSettingsItems, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonDeleteUser = buttonDeleteUser;
    this.buttonLogoutUser = buttonLogoutUser;
    this.containerInner = containerInner;
    this.containerLoading = containerLoading;
    this.containerLogoutButton = containerLogoutButton;
    this.containerToolbar = containerToolbar;
    this.recyclerViewSettingsItems = recyclerViewSettingsItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root's own layout params from the XML are not resolved
    // against any parent and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching
    // happens through addView below, which throws NullPointerException if attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.fragment_user_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block id still holds the ID
    // that failed. The checks run in field order and only the first missing view is reported: if
    // buttonDeleteUser exists but buttonLogoutUser does not, id ends as R.id.buttonLogoutUser.
    missingId: {
      id = R.id.buttonDeleteUser;
      AppCompatButton buttonDeleteUser = rootView.findViewById(id);
      if (buttonDeleteUser == null) {
        break missingId;
      }

      id = R.id.buttonLogoutUser;
      AppCompatButton buttonLogoutUser = rootView.findViewById(id);
      if (buttonLogoutUser == null) {
        break missingId;
      }

      id = R.id.containerInner;
      ConstraintLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.containerLoading;
      View containerLoading = rootView.findViewById(id);
      if (containerLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_containerLoading = LayoutLoadingBinding.bind(containerLoading);

      id = R.id.containerLogoutButton;
      FrameLayout containerLogoutButton = rootView.findViewById(id);
      if (containerLogoutButton == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSettingsItems;
      RecyclerView recyclerViewSettingsItems = rootView.findViewById(id);
      if (recyclerViewSettingsItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentUserProfileSettingsBinding((ConstraintLayout) rootView, buttonDeleteUser,
          buttonLogoutUser, containerInner, binding_containerLoading, containerLogoutButton,
          containerToolbar, recyclerViewSettingsItems, toolbar);
    }
    // getResourceName turns the int ID into the readable package:type/entry form, ending in
    // id/buttonLogoutUser in the example above, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
