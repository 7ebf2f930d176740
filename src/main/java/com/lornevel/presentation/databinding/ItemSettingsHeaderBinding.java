/*
 * Binds the settings header layout, whose root view is itself the header TextView. inflate creates
 * it and calls bind, which wraps the given view without any lookup by id.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemSettingsHeaderBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewItemText;

  private ItemSettingsHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView textViewItemText) {
    this.rootView = rootView;
    this.textViewItemText = textViewItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and the
    // result would be a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text field and the root are the same object. The cast throws ClassCastException if the
    // layout root is not a TextView.
    TextView textViewItemText = (TextView) rootView;

    return new ItemSettingsHeaderBinding((TextView) rootView, textViewItemText);
  }
}
