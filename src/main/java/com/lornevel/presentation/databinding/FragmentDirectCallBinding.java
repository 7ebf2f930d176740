/*
 * Binds the fragment_direct_call layout. bind resolves six views by id: a CardView, a
 * ConstraintLayout, an ImageButton, two video views and the layoutVideoCallControl view, which it
 * wraps in its own FragmentVideoCallBinding. inflate builds the tree and delegates to bind, and
 * getRoot hands back the ConstraintLayout root.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;
import com.twilio.video.VideoTextureView;
import com.twilio.video.VideoView;

public final class FragmentDirectCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardThumbnailVideoView;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final ImageButton imageButtonSwitchCamera;

  /**
   * Typed as a nested binding rather than a View, so the child views of this part of the layout
   * are reached through that object's fields.
   */
  @NonNull
  public final FragmentVideoCallBinding layoutVideoCallControl;

  @NonNull
  public final VideoView primaryVideoView;

  @NonNull
  public final VideoTextureView thumbnailVideoView;

  private FragmentDirectCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardThumbnailVideoView, @NonNull ConstraintLayout containerInner,
      @NonNull ImageButton imageButtonSwitchCamera,
      @NonNull FragmentVideoCallBinding layoutVideoCallControl,
      @NonNull VideoView primaryVideoView, @NonNull VideoTextureView thumbnailVideoView) {
    this.rootView = rootView;
    this.cardThumbnailVideoView = cardThumbnailVideoView;
    this.containerInner = containerInner;
    this.imageButtonSwitchCamera = imageButtonSwitchCamera;
    this.layoutVideoCallControl = layoutVideoCallControl;
    this.primaryVideoView = primaryVideoView;
    this.thumbnailVideoView = thumbnailVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_direct_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectCallBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // A lookup that comes back null breaks out with id naming that view, and no binding is built.
    missingId: {
      id = R.id.cardThumbnailVideoView;
      CardView cardThumbnailVideoView = rootView.findViewById(id);
      if (cardThumbnailVideoView == null) {
        break missingId;
      }

      id = R.id.containerInner;
      ConstraintLayout containerInner = rootView.findViewById(id);
      if (containerInner == null) {
        break missingId;
      }

      id = R.id.imageButtonSwitchCamera;
      ImageButton imageButtonSwitchCamera = rootView.findViewById(id);
      if (imageButtonSwitchCamera == null) {
        break missingId;
      }

      id = R.id.layoutVideoCallControl;
      // Fetched as a plain View because it only serves as the root passed to
      // FragmentVideoCallBinding.bind, which resolves the children.
      View layoutVideoCallControl = rootView.findViewById(id);
      if (layoutVideoCallControl == null) {
        break missingId;
      }
      // Any failure inside the nested bind surfaces here, before primaryVideoView and
      // thumbnailVideoView have been checked.
      FragmentVideoCallBinding binding_layoutVideoCallControl = FragmentVideoCallBinding.bind(layoutVideoCallControl);

      id = R.id.primaryVideoView;
      VideoView primaryVideoView = rootView.findViewById(id);
      if (primaryVideoView == null) {
        break missingId;
      }

      id = R.id.thumbnailVideoView;
      VideoTextureView thumbnailVideoView = rootView.findViewById(id);
      if (thumbnailVideoView == null) {
        break missingId;
      }

      // The nested binding takes the raw View's place, in the constructor's parameter order; the
      // cast requires a ConstraintLayout root.
      return new FragmentDirectCallBinding((ConstraintLayout) rootView, cardThumbnailVideoView,
          containerInner, imageButtonSwitchCamera, binding_layoutVideoCallControl, primaryVideoView,
          thumbnailVideoView);
    }
    // The resource name makes the crash message name the absent view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
