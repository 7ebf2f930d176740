/*
 * Looks up the eight views of the dialog_gems_offer layout once and keeps them in public final
 * fields, so callers reach each view without their own findViewById calls. Both inflate methods
 * build the tree from R.layout.dialog_gems_offer and hand its root to bind. bind can also be
 * called on a tree inflated elsewhere. bind runs every lookup and creates an instance only when
 * all eight views are present, so the fields are never null. Otherwise it throws a
 * NullPointerException naming the missing resource.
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

public final class DialogGemsOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonCloseDialog;

  @NonNull
  public final AppCompatButton buttonPurchaseGems;

  @NonNull
  public final ImageView imageViewProductIcon;

  @NonNull
  public final TextView textViewGemDiscountTag;

  @NonNull
  public final TextView textViewNewPrice;

  @NonNull
  public final TextView textViewOldPrice;

  @NonNull
  public final TextView textViewProductGemsValue;

  @NonNull
  public final TextView textViewSubtitle;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private DialogGemsOfferBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonCloseDialog, @NonNull AppCompatButton buttonPurchaseGems,
      @NonNull ImageView imageViewProductIcon, @NonNull TextView textViewGemDiscountTag,
      @NonNull TextView textViewNewPrice, @NonNull TextView textViewOldPrice,
      @NonNull TextView textViewProductGemsValue, @NonNull TextView textViewSubtitle) {
    this.rootView = rootView;
    this.buttonCloseDialog = buttonCloseDialog;
    this.buttonPurchaseGems = buttonPurchaseGems;
    this.imageViewProductIcon = imageViewProductIcon;
    this.textViewGemDiscountTag = textViewGemDiscountTag;
    this.textViewNewPrice = textViewNewPrice;
    this.textViewOldPrice = textViewOldPrice;
    this.textViewProductGemsValue = textViewProductGemsValue;
    this.textViewSubtitle = textViewSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGemsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGemsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated layout root reaches bind rather than the
    // parent. The parent only supplies layout params, and a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.dialog_gems_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGemsOfferBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookups run in field order, so the first absent view is the one reported. If
    // buttonCloseDialog is found and buttonPurchaseGems is not, id holds R.id.buttonPurchaseGems
    // at the break and the last six views are never searched.
    missingId: {
      id = R.id.buttonCloseDialog;
      // A view with this id but of another type makes the cast throw ClassCastException instead of
      // reaching the null check.
      AppCompatButton buttonCloseDialog = (AppCompatButton) rootView.findViewById(id);
      if (buttonCloseDialog == null) {
        break missingId;
      }

      id = R.id.buttonPurchaseGems;
      AppCompatButton buttonPurchaseGems = (AppCompatButton) rootView.findViewById(id);
      if (buttonPurchaseGems == null) {
        break missingId;
      }

      id = R.id.imageViewProductIcon;
      ImageView imageViewProductIcon = (ImageView) rootView.findViewById(id);
      if (imageViewProductIcon == null) {
        break missingId;
      }

      id = R.id.textViewGemDiscountTag;
      TextView textViewGemDiscountTag = (TextView) rootView.findViewById(id);
      if (textViewGemDiscountTag == null) {
        break missingId;
      }

      id = R.id.textViewNewPrice;
      TextView textViewNewPrice = (TextView) rootView.findViewById(id);
      if (textViewNewPrice == null) {
        break missingId;
      }

      id = R.id.textViewOldPrice;
      TextView textViewOldPrice = (TextView) rootView.findViewById(id);
      if (textViewOldPrice == null) {
        break missingId;
      }

      id = R.id.textViewProductGemsValue;
      TextView textViewProductGemsValue = (TextView) rootView.findViewById(id);
      if (textViewProductGemsValue == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = (TextView) rootView.findViewById(id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a FrameLayout and throws ClassCastException
      // otherwise.
      return new DialogGemsOfferBinding((FrameLayout) rootView, buttonCloseDialog,
          buttonPurchaseGems, imageViewProductIcon, textViewGemDiscountTag, textViewNewPrice,
          textViewOldPrice, textViewProductGemsValue, textViewSubtitle);
    }
    // getResourceName maps the int id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
