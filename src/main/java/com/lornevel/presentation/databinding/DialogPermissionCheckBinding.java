/*
 * Binds the three views of the dialog_permission_check layout, two buttons and a description text,
 * into non-null public fields. inflate builds the tree from R.layout.dialog_permission_check and
 * passes its root to bind. bind looks up each view in order and calls the private constructor only
 * when all are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class DialogPermissionCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final TextView textViewDescription;

  private DialogPermissionCheckBinding(@NonNull FrameLayout rootView,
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
  public static DialogPermissionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root, not the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_permission_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionCheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run buttonClose, buttonConfirm, textViewDescription. If buttonConfirm is absent, id
    // still holds R.id.buttonConfirm at the break and textViewDescription is never searched.
    missingId: {
      id = R.id.buttonClose;
      AppCompatButton buttonClose = (AppCompatButton) rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = (AppCompatButton) rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = (TextView) rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogPermissionCheckBinding((FrameLayout) rootView, buttonClose, buttonConfirm,
          textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
