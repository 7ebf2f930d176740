/*
 * Binds the fragment_settings_about layout, which holds a toolbar, its FrameLayout container and a
 * RecyclerView, to final fields beneath a ConstraintLayout root. inflate creates the tree and
 * passes the root to bind. bind resolves the three IDs in order and constructs the binding only if
 * none is missing. Its fields, IDs and lookup order match FragmentSettingsNotificationsBinding;
 * only the layout it inflates differs.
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
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class FragmentSettingsAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final RecyclerView recyclerViewSettingsItems;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSettingsAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerToolbar, @NonNull RecyclerView recyclerViewSettingsItems,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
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
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without container-derived layout params, and the root
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then added to the parent only on request. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_settings_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAboutBinding bind(@NonNull View rootView) {
    int id;
    // If recyclerViewSettingsItems is missing, the break leaves id at that ID, the toolbar lookup
    // never runs, and the throw below names it.
    missingId: {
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

      // Casting the root throws ClassCastException for a non-ConstraintLayout root, and this
      // happens only after the three lookups succeed.
      return new FragmentSettingsAboutBinding((ConstraintLayout) rootView, containerToolbar,
          recyclerViewSettingsItems, toolbar);
    }
    // getResourceName turns the failed ID into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
