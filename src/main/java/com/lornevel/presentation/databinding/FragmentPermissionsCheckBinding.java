/*
 * Binds the fragment_permissions_check layout to final fields beneath a ConstraintLayout root:
 * enable and skip buttons, two images, three text views and a plain View. inflate builds the tree
 * and hands its root to bind. bind looks up the eight children by ID in declaration order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing ID. getRoot returns the root for the caller to display.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class FragmentPermissionsCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonEnablePermission;

  @NonNull
  public final AppCompatButton buttonSkipPermission;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup, and no
   * widget-specific methods are exposed.
   */
  @NonNull
  public final View containerBlackView;

  @NonNull
  public final ImageView imageViewMainImage;

  @NonNull
  public final ImageView imageViewTopIcon;

  @NonNull
  public final TextView textViewBottomDescription;

  @NonNull
  public final TextView textViewBottomTitle;

  @NonNull
  public final TextView textViewTopTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentPermissionsCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonEnablePermission,
      @NonNull AppCompatButton buttonSkipPermission, @NonNull View containerBlackView,
      @NonNull ImageView imageViewMainImage, @NonNull ImageView imageViewTopIcon,
      @NonNull TextView textViewBottomDescription, @NonNull TextView textViewBottomTitle,
      @NonNull TextView textViewTopTitle) {
    this.rootView = rootView;
    this.buttonEnablePermission = buttonEnablePermission;
    this.buttonSkipPermission = buttonSkipPermission;
    this.containerBlackView = containerBlackView;
    this.imageViewMainImage = imageViewMainImage;
    this.imageViewTopIcon = imageViewTopIcon;
    this.textViewBottomDescription = textViewBottomDescription;
    this.textViewBottomTitle = textViewBottomTitle;
    this.textViewTopTitle = textViewTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; with null, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentPermissionsCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_permissions_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing ID throws while the root has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsCheckBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. If textViewBottomDescription is missing, the break
    // leaves id at R.id.textViewBottomDescription and the last two lookups are skipped.
    missingId: {
      id = R.id.buttonEnablePermission;
      AppCompatButton buttonEnablePermission = rootView.findViewById(id);
      if (buttonEnablePermission == null) {
        break missingId;
      }

      id = R.id.buttonSkipPermission;
      AppCompatButton buttonSkipPermission = rootView.findViewById(id);
      if (buttonSkipPermission == null) {
        break missingId;
      }

      id = R.id.containerBlackView;
      View containerBlackView = rootView.findViewById(id);
      if (containerBlackView == null) {
        break missingId;
      }

      id = R.id.imageViewMainImage;
      ImageView imageViewMainImage = rootView.findViewById(id);
      if (imageViewMainImage == null) {
        break missingId;
      }

      id = R.id.imageViewTopIcon;
      ImageView imageViewTopIcon = rootView.findViewById(id);
      if (imageViewTopIcon == null) {
        break missingId;
      }

      id = R.id.textViewBottomDescription;
      TextView textViewBottomDescription = rootView.findViewById(id);
      if (textViewBottomDescription == null) {
        break missingId;
      }

      id = R.id.textViewBottomTitle;
      TextView textViewBottomTitle = rootView.findViewById(id);
      if (textViewBottomTitle == null) {
        break missingId;
      }

      id = R.id.textViewTopTitle;
      TextView textViewTopTitle = rootView.findViewById(id);
      if (textViewTopTitle == null) {
        break missingId;
      }

      // This is reached only after all eight lookups pass. The root cast then throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPermissionsCheckBinding((ConstraintLayout) rootView, buttonEnablePermission,
          buttonSkipPermission, containerBlackView, imageViewMainImage, imageViewTopIcon,
          textViewBottomDescription, textViewBottomTitle, textViewTopTitle);
    }
    // The numeric ID is resolved to its package:type/entry resource name for the message, which is
    // more useful for diagnosis than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
