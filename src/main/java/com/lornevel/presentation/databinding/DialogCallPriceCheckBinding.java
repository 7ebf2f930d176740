/*
 * Inflates the dialog_call_price_check layout into a FrameLayout root and exposes nine of its
 * child views as final public fields: two buttons, a ConstraintLayout, an ImageView, a ProgressBar
 * and four TextViews. Both inflate overloads funnel into bind, which resolves every view by id in
 * a fixed order. It calls the private constructor only when none is missing, and otherwise throws
 * with the name of the first absent id. The fields are final and set once, so a caller can hold
 * the binding for as long as its views are in use.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class DialogCallPriceCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonCloseDialog;

  @NonNull
  public final AppCompatButton buttonStartCall;

  /**
   * If a view with this id is not a ConstraintLayout, the implicit cast in bind throws
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final ConstraintLayout containerStartCall;

  @NonNull
  public final ImageView imageViewProductIcon;

  @NonNull
  public final ProgressBar progressInitCall;

  @NonNull
  public final TextView textViewCallPriceTag;

  @NonNull
  public final TextView textViewStartCallText;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  private DialogCallPriceCheckBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonCloseDialog, @NonNull AppCompatButton buttonStartCall,
      @NonNull ConstraintLayout containerStartCall, @NonNull ImageView imageViewProductIcon,
      @NonNull ProgressBar progressInitCall, @NonNull TextView textViewCallPriceTag,
      @NonNull TextView textViewStartCallText, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCloseDialog = buttonCloseDialog;
    this.buttonStartCall = buttonStartCall;
    this.containerStartCall = containerStartCall;
    this.imageViewProductIcon = imageViewProductIcon;
    this.progressInitCall = progressInitCall;
    this.textViewCallPriceTag = textViewCallPriceTag;
    this.textViewStartCallText = textViewStartCallText;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallPriceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so the root gets no parent
    // layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallPriceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the following addView call is the only attachment, and parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_call_price_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallPriceCheckBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.buttonCloseDialog;
      AppCompatButton buttonCloseDialog = rootView.findViewById(id);
      if (buttonCloseDialog == null) {
        break missingId;
      }

      // Lookup order decides the error message. If both button_start_call and progressInitCall are
      // missing, only button_start_call is named.
      id = R.id.button_start_call;
      AppCompatButton buttonStartCall = rootView.findViewById(id);
      if (buttonStartCall == null) {
        break missingId;
      }

      id = R.id.containerStartCall;
      ConstraintLayout containerStartCall = rootView.findViewById(id);
      if (containerStartCall == null) {
        break missingId;
      }

      id = R.id.imageViewProductIcon;
      ImageView imageViewProductIcon = rootView.findViewById(id);
      if (imageViewProductIcon == null) {
        break missingId;
      }

      id = R.id.progressInitCall;
      ProgressBar progressInitCall = rootView.findViewById(id);
      if (progressInitCall == null) {
        break missingId;
      }

      id = R.id.textViewCallPriceTag;
      TextView textViewCallPriceTag = rootView.findViewById(id);
      if (textViewCallPriceTag == null) {
        break missingId;
      }

      id = R.id.textViewStartCallText;
      TextView textViewStartCallText = rootView.findViewById(id);
      if (textViewStartCallText == null) {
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

      // The FrameLayout cast comes after all nine lookups, so a wrong root type surfaces as
      // ClassCastException only once every child id has been found.
      return new DialogCallPriceCheckBinding((FrameLayout) rootView, buttonCloseDialog,
          buttonStartCall, containerStartCall, imageViewProductIcon, progressInitCall,
          textViewCallPriceTag, textViewStartCallText, textViewSubtitle, textViewTitle);
    }
    // id still holds the id of the lookup that broke out of the block, so the NullPointerException
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
