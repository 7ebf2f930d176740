/*
 * Binds the layout_purchase_direct_messages layout: two clickable purchase containers, their
 * icons, a top icon frame and three text views. inflate builds the tree and hands its root to
 * bind. bind resolves the eight children by id in a fixed order and constructs the binding only
 * when all are present. The fields are final and public, so callers read the views directly and
 * cannot replace them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutPurchaseDirectMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerButtonPurchaseForGems;

  @NonNull
  public final ConstraintLayout containerButtonPurchaseVip;

  @NonNull
  public final FrameLayout containerTopIcon;

  @NonNull
  public final ImageView imageViewButtonPurcahseGemsIcon;

  @NonNull
  public final ImageView imageViewButtonPurcahseVipIcon;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewOrSeparator;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked against null.
   */
  private LayoutPurchaseDirectMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerButtonPurchaseForGems,
      @NonNull ConstraintLayout containerButtonPurchaseVip, @NonNull FrameLayout containerTopIcon,
      @NonNull ImageView imageViewButtonPurcahseGemsIcon,
      @NonNull ImageView imageViewButtonPurcahseVipIcon, @NonNull TextView textViewDescription,
      @NonNull TextView textViewOrSeparator, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.containerButtonPurchaseForGems = containerButtonPurchaseForGems;
    this.containerButtonPurchaseVip = containerButtonPurchaseVip;
    this.containerTopIcon = containerTopIcon;
    this.imageViewButtonPurcahseGemsIcon = imageViewButtonPurcahseGemsIcon;
    this.imageViewButtonPurcahseVipIcon = imageViewButtonPurcahseVipIcon;
    this.textViewDescription = textViewDescription;
    this.textViewOrSeparator = textViewOrSeparator;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseDirectMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseDirectMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind searches the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.layout_purchase_direct_messages, parent, false);
    // Attaching is done here and not by the inflater; a true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseDirectMessagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      // Each lookup overwrites id before calling findViewById, so after a break id still names the
      // view that was not found.
      id = R.id.containerButtonPurchaseForGems;
      ConstraintLayout containerButtonPurchaseForGems = rootView.findViewById(id);
      if (containerButtonPurchaseForGems == null) {
        break missingId;
      }

      id = R.id.containerButtonPurchaseVip;
      ConstraintLayout containerButtonPurchaseVip = rootView.findViewById(id);
      if (containerButtonPurchaseVip == null) {
        break missingId;
      }

      id = R.id.containerTopIcon;
      FrameLayout containerTopIcon = rootView.findViewById(id);
      if (containerTopIcon == null) {
        break missingId;
      }

      // A view found under this id but of a type other than ImageView throws ClassCastException on
      // assignment, not the missing-view exception below.
      id = R.id.imageViewButtonPurcahseGemsIcon;
      ImageView imageViewButtonPurcahseGemsIcon = rootView.findViewById(id);
      if (imageViewButtonPurcahseGemsIcon == null) {
        break missingId;
      }

      id = R.id.imageViewButtonPurcahseVipIcon;
      ImageView imageViewButtonPurcahseVipIcon = rootView.findViewById(id);
      if (imageViewButtonPurcahseVipIcon == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewOrSeparator;
      TextView textViewOrSeparator = rootView.findViewById(id);
      if (textViewOrSeparator == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast of rootView runs only after all eight lookups pass. It throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new LayoutPurchaseDirectMessagesBinding((ConstraintLayout) rootView,
          containerButtonPurchaseForGems, containerButtonPurchaseVip, containerTopIcon,
          imageViewButtonPurcahseGemsIcon, imageViewButtonPurcahseVipIcon, textViewDescription,
          textViewOrSeparator, textViewTitle);
    }
    // Only reachable via break. The message carries the full resource name of the first view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
