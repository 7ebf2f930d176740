/*
 * Binds the layout_region_selection layout, made up of a RecyclerView, a title and a divider view.
 * inflate produces the root and bind resolves the three children by id before building the
 * binding. Only references are held; setting an adapter or layout manager on the RecyclerView is
 * not done here.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutRegionSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewRegions;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewdivider;

  private LayoutRegionSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewRegions, @NonNull TextView textViewTitle,
      @NonNull View viewdivider) {
    this.rootView = rootView;
    this.recyclerViewRegions = recyclerViewRegions;
    this.textViewTitle = textViewTitle;
    this.viewdivider = viewdivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachment is never done by the inflater; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_region_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegionSelectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.recyclerViewRegions;
      RecyclerView recyclerViewRegions = rootView.findViewById(id);
      if (recyclerViewRegions == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Since the target type is View, this lookup fails only when the id is absent, never by type
      // mismatch.
      id = R.id.viewdivider;
      View viewdivider = rootView.findViewById(id);
      if (viewdivider == null) {
        break missingId;
      }

      // Built only after every lookup succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new LayoutRegionSelectionBinding((ConstraintLayout) rootView, recyclerViewRegions,
          textViewTitle, viewdivider);
    }
    // Uses id from the failing lookup to produce the full resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
