/*
 * Holds typed references to the fragment_dashboard_video_container layout's root and the eleven
 * views that bind looks up by id, so callers make no findViewById calls of their own. Both inflate
 * overloads build the view tree and pass its root to bind. bind checks each id in a fixed order
 * and either throws on the first view it cannot find or hands all of them to the private
 * constructor. getRoot returns the ConstraintLayout root to install as screen content, and every
 * field stays fixed for the life of the instance.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;
import com.twilio.video.VideoTextureView;
import com.twilio.video.VideoView;

public final class FragmentDashboardVideoContainerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonDismissBlur;

  @NonNull
  public final CardView cardThumbnailVideoView;

  @NonNull
  public final ConstraintLayout containerInner;

  @NonNull
  public final FragmentContainerView containerMainFragment;

  @NonNull
  public final FrameLayout containerVideoOverlay;

  @NonNull
  public final FrameLayout containerVideoViewVideoFile;

  @NonNull
  public final ImageButton imageButtonSwitchCamera;

  @NonNull
  public final ImageView imageViewVideoOverlay;

  /**
   * This is the com.twilio.video VideoView from the imports, while videoViewVideoFile below is the
   * platform android.widget.VideoView; the platform one is written fully qualified because the two
   * simple names clash.
   */
  @NonNull
  public final VideoView primaryVideoView;

  @NonNull
  public final VideoTextureView thumbnailVideoView;

  @NonNull
  public final android.widget.VideoView videoViewVideoFile;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this call only after
   * every lookup returned a non-null view.
   */
  private FragmentDashboardVideoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonDismissBlur, @NonNull CardView cardThumbnailVideoView,
      @NonNull ConstraintLayout containerInner,
      @NonNull FragmentContainerView containerMainFragment,
      @NonNull FrameLayout containerVideoOverlay,
      @NonNull FrameLayout containerVideoViewVideoFile, @NonNull ImageButton imageButtonSwitchCamera,
      @NonNull ImageView imageViewVideoOverlay, @NonNull VideoView primaryVideoView,
      @NonNull VideoTextureView thumbnailVideoView,
      @NonNull android.widget.VideoView videoViewVideoFile) {
    this.rootView = rootView;
    this.buttonDismissBlur = buttonDismissBlur;
    this.cardThumbnailVideoView = cardThumbnailVideoView;
    this.containerInner = containerInner;
    this.containerMainFragment = containerMainFragment;
    this.containerVideoOverlay = containerVideoOverlay;
    this.containerVideoViewVideoFile = containerVideoViewVideoFile;
    this.imageButtonSwitchCamera = imageButtonSwitchCamera;
    this.imageViewVideoOverlay = imageViewVideoOverlay;
    this.primaryVideoView = primaryVideoView;
    this.thumbnailVideoView = thumbnailVideoView;
    this.videoViewVideoFile = videoViewVideoFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by addView below. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dashboard_video_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardVideoContainerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // id is set before every lookup, so when a break leaves this block, id holds the id that
    // failed. If several views are missing, the order of the lookups decides which one is
    // reported.
    missingId: {
      id = R.id.buttonDismissBlur;
      AppCompatButton buttonDismissBlur = rootView.findViewById(id);
      if (buttonDismissBlur == null) {
        break missingId;
      }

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

      id = R.id.containerMainFragment;
      FragmentContainerView containerMainFragment = rootView.findViewById(id);
      if (containerMainFragment == null) {
        break missingId;
      }

      id = R.id.containerVideoOverlay;
      FrameLayout containerVideoOverlay = rootView.findViewById(id);
      if (containerVideoOverlay == null) {
        break missingId;
      }

      id = R.id.containerVideoViewVideoFile;
      FrameLayout containerVideoViewVideoFile = rootView.findViewById(id);
      if (containerVideoViewVideoFile == null) {
        break missingId;
      }

      id = R.id.imageButtonSwitchCamera;
      ImageButton imageButtonSwitchCamera = rootView.findViewById(id);
      if (imageButtonSwitchCamera == null) {
        break missingId;
      }

      id = R.id.imageViewVideoOverlay;
      ImageView imageViewVideoOverlay = rootView.findViewById(id);
      if (imageViewVideoOverlay == null) {
        break missingId;
      }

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

      id = R.id.videoViewVideoFile;
      android.widget.VideoView videoViewVideoFile = rootView.findViewById(id);
      if (videoViewVideoFile == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root throws ClassCastException
      // here even when all eleven ids were found.
      return new FragmentDashboardVideoContainerBinding((ConstraintLayout) rootView,
          buttonDismissBlur, cardThumbnailVideoView, containerInner, containerMainFragment,
          containerVideoOverlay, containerVideoViewVideoFile, imageButtonSwitchCamera,
          imageViewVideoOverlay, primaryVideoView, thumbnailVideoView, videoViewVideoFile);
    }
    // Turns the integer id into its resource name, so a missing buttonDismissBlur gives a message
    // that names it instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
