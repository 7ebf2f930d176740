/*
 * Inflates the dialog_call_not_enough_gems layout into a FrameLayout root and keeps typed
 * references to two AppCompatButtons, an ImageView and two TextViews found in it by id. Either
 * inflate overload inflates and then calls bind. bind looks up each view in a fixed order and
 * builds the binding through the private constructor only once all five are found, so every public
 * field is non-null.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class DialogCallNotEnoughGemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonCloseDialog;

  @NonNull
  public final AppCompatButton buttonPurchaseGems;

  @NonNull
  public final ImageView imageViewProductIcon;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  private DialogCallNotEnoughGemsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonCloseDialog, @NonNull AppCompatButton buttonPurchaseGems,
      @NonNull ImageView imageViewProductIcon, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCloseDialog = buttonCloseDialog;
    this.buttonPurchaseGems = buttonPurchaseGems;
    this.imageViewProductIcon = imageViewProductIcon;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallNotEnoughGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallNotEnoughGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_call_not_enough_gems, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, because
    // the inflater call above never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallNotEnoughGemsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookups run in field order and only the first missing id is reported. For example, if both
      // buttonPurchaseGems and textViewTitle are absent, the message names buttonPurchaseGems.
      id = R.id.buttonCloseDialog;
      AppCompatButton buttonCloseDialog = rootView.findViewById(id);
      if (buttonCloseDialog == null) {
        break missingId;
      }

      id = R.id.buttonPurchaseGems;
      AppCompatButton buttonPurchaseGems = rootView.findViewById(id);
      if (buttonPurchaseGems == null) {
        break missingId;
      }

      id = R.id.imageViewProductIcon;
      ImageView imageViewProductIcon = rootView.findViewById(id);
      if (imageViewProductIcon == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = rootView.findViewById(id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, and it runs
      // only after every lookup has succeeded.
      return new DialogCallNotEnoughGemsBinding((FrameLayout) rootView, buttonCloseDialog,
          buttonPurchaseGems, imageViewProductIcon, textViewSubtitle, textViewTitle);
    }
    // Reached only through break, with id holding the failed lookup's resource id, which
    // getResourceName turns into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
