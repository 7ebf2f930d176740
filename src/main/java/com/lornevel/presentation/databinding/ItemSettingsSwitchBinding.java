/*
 * Binds a settings row that pairs a SwitchCompat toggle with a text label under a ConstraintLayout
 * root. inflate creates the row and passes it to bind. bind finds both views by id and throws if
 * either is missing, naming the first one not found.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemSettingsSwitchBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchItem;

  @NonNull
  public final TextView textViewItemText;

  private ItemSettingsSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchItem, @NonNull TextView textViewItemText) {
    this.rootView = rootView;
    this.switchItem = switchItem;
    this.textViewItemText = textViewItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only sets layout parameters. addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.switchItem;
      // findViewById casts to SwitchCompat on assignment. A view of another class under this id
      // throws ClassCastException rather than breaking out.
      SwitchCompat switchItem = rootView.findViewById(id);
      if (switchItem == null) {
        break missingId;
      }

      // Checked after the switch, so when both views are missing the message names switchItem.
      id = R.id.textViewItemText;
      TextView textViewItemText = rootView.findViewById(id);
      if (textViewItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSettingsSwitchBinding((ConstraintLayout) rootView, switchItem,
          textViewItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
