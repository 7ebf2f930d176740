/*
 * Inflates the dialog_confirm_action layout and binds its FrameLayout root, two AppCompatButtons
 * and a TextView to final fields. Inflation goes through inflate and then bind. bind resolves the
 * three children by id in order and builds the binding through the private constructor only if all
 * of them are present.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class DialogConfirmActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final TextView textViewDescription;

  private DialogConfirmActionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull AppCompatButton buttonConfirm,
      @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_action, parent, false);
    // When attachToParent is true, parent must be non-null, because the inflater was told not to
    // attach and addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmActionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The first missing id stops the search. For example, a layout lacking both buttonConfirm
      // and textViewDescription reports only buttonConfirm.
      id = R.id.buttonClose;
      AppCompatButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, and is reached only after all
      // three lookups succeed.
      return new DialogConfirmActionBinding((FrameLayout) rootView, buttonClose, buttonConfirm,
          textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
