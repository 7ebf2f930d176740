/*
 * Binds a settings link row with an icon and a text label under a ConstraintLayout root. inflate
 * builds the row and passes it to bind. bind looks up both children by id and returns a binding
 * only if both exist; otherwise it throws with the missing id's name.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemSettingsLinkBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewItemIcon;

  @NonNull
  public final TextView textViewItemText;

  private ItemSettingsLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewItemIcon, @NonNull TextView textViewItemText) {
    this.rootView = rootView;
    this.imageViewItemIcon = imageViewItemIcon;
    this.textViewItemText = textViewItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only provides layout parameters. addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsLinkBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    // The icon is looked up first, so if both views are absent the message names
    // imageViewItemIcon. id always holds the id of the lookup that failed.
    missingId: {
      id = R.id.imageViewItemIcon;
      ImageView imageViewItemIcon = rootView.findViewById(id);
      if (imageViewItemIcon == null) {
        break missingId;
      }

      id = R.id.textViewItemText;
      TextView textViewItemText = rootView.findViewById(id);
      if (textViewItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSettingsLinkBinding((ConstraintLayout) rootView, imageViewItemIcon,
          textViewItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
