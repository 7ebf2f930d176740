/*
 * Binds the two views of the fragment_login_profile_photo layout, an update button and an image,
 * to final fields, and getRoot returns the top ConstraintLayout. inflate builds the tree and
 * passes its root to bind. bind looks up both children by ID and calls the private constructor
 * only when both exist.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class FragmentLoginProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonUpdateProfileImage;

  @NonNull
  public final ImageView imageViewProfileImage;

  private FragmentLoginProfilePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonUpdateProfileImage, @NonNull ImageView imageViewProfileImage) {
    this.rootView = rootView;
    this.buttonUpdateProfileImage = buttonUpdateProfileImage;
    this.imageViewProfileImage = imageViewProfileImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached afterwards. A true attachToParent with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login_profile_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginProfilePhotoBinding bind(@NonNull View rootView) {
    int id;
    // buttonUpdateProfileImage is looked up first. If it is missing, the image lookup is skipped
    // and id still names the button in the exception.
    missingId: {
      id = R.id.buttonUpdateProfileImage;
      Button buttonUpdateProfileImage = rootView.findViewById(id);
      if (buttonUpdateProfileImage == null) {
        break missingId;
      }

      id = R.id.imageViewProfileImage;
      ImageView imageViewProfileImage = rootView.findViewById(id);
      if (imageViewProfileImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind receives a view that is not a
      // ConstraintLayout.
      return new FragmentLoginProfilePhotoBinding((ConstraintLayout) rootView,
          buttonUpdateProfileImage, imageViewProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
