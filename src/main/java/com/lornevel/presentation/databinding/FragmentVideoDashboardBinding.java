/*
 * Binds the video dashboard layout to typed fields for its twelve child views and the root.
 * inflate creates the view tree and hands it to bind; bind can also take a root inflated
 * elsewhere. bind searches for each required ID in a fixed order, builds the instance only when
 * every one is found, and otherwise throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevel.presentation.R;

/**
 * The private constructor means bind is the only way to obtain an instance, and every field is
 * final, set once there.
 */
public final class FragmentVideoDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its resource ID, which is R.id.animation_view in bind, so renaming
   * either one in the layout requires changing the constant there, not just the field.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Named as a button but typed FrameLayout, so the element under this ID must be a FrameLayout or
   * a subclass, or the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout buttonChooseMatchmakingGender;

  /**
   * Likewise a LinearLayout rather than a button class; the same holds for buttonOnlineUsers and,
   * as a FrameLayout, for buttonGemStore.
   */
  @NonNull
  public final LinearLayout buttonChooseMatchmakingRegion;

  @NonNull
  public final FrameLayout buttonGemStore;

  @NonNull
  public final LinearLayout buttonOnlineUsers;

  @NonNull
  public final AppCompatButton buttonStoreVip;

  @NonNull
  public final AppCompatButton buttonVideo;

  @NonNull
  public final ImageButton imageButtonProfile;

  @NonNull
  public final ImageButton imageButtonSwitchCamera;

  @NonNull
  public final ImageView imageViewRegionIcon;

  @NonNull
  public final TextView textViewGemsCount;

  @NonNull
  public final TextView textViewMatchmakingGender;

  private FragmentVideoDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull FrameLayout buttonChooseMatchmakingGender,
      @NonNull LinearLayout buttonChooseMatchmakingRegion,
      @NonNull FrameLayout buttonGemStore, @NonNull LinearLayout buttonOnlineUsers,
      @NonNull AppCompatButton buttonStoreVip, @NonNull AppCompatButton buttonVideo,
      @NonNull ImageButton imageButtonProfile, @NonNull ImageButton imageButtonSwitchCamera,
      @NonNull ImageView imageViewRegionIcon, @NonNull TextView textViewGemsCount,
      @NonNull TextView textViewMatchmakingGender) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.buttonChooseMatchmakingGender = buttonChooseMatchmakingGender;
    this.buttonChooseMatchmakingRegion = buttonChooseMatchmakingRegion;
    this.buttonGemStore = buttonGemStore;
    this.buttonOnlineUsers = buttonOnlineUsers;
    this.buttonStoreVip = buttonStoreVip;
    this.buttonVideo = buttonVideo;
    this.imageButtonProfile = imageButtonProfile;
    this.imageButtonSwitchCamera = imageButtonSwitchCamera;
    this.imageViewRegionIcon = imageViewRegionIcon;
    this.textViewGemsCount = textViewGemsCount;
    this.textViewMatchmakingGender = textViewMatchmakingGender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below handles it and throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_video_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block carries the last assigned id to the error path below; lookups run in
    // field order, so an earlier missing view hides later ones.
    missingId: {
      // The only snake_case ID among these lookups, unlike the camelCase field it fills.
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.buttonChooseMatchmakingGender;
      FrameLayout buttonChooseMatchmakingGender = rootView.findViewById(id);
      if (buttonChooseMatchmakingGender == null) {
        break missingId;
      }

      id = R.id.buttonChooseMatchmakingRegion;
      LinearLayout buttonChooseMatchmakingRegion = rootView.findViewById(id);
      if (buttonChooseMatchmakingRegion == null) {
        break missingId;
      }

      id = R.id.buttonGemStore;
      FrameLayout buttonGemStore = rootView.findViewById(id);
      if (buttonGemStore == null) {
        break missingId;
      }

      id = R.id.buttonOnlineUsers;
      LinearLayout buttonOnlineUsers = rootView.findViewById(id);
      if (buttonOnlineUsers == null) {
        break missingId;
      }

      id = R.id.buttonStoreVip;
      AppCompatButton buttonStoreVip = rootView.findViewById(id);
      if (buttonStoreVip == null) {
        break missingId;
      }

      id = R.id.buttonVideo;
      AppCompatButton buttonVideo = rootView.findViewById(id);
      if (buttonVideo == null) {
        break missingId;
      }

      id = R.id.imageButtonProfile;
      ImageButton imageButtonProfile = rootView.findViewById(id);
      if (imageButtonProfile == null) {
        break missingId;
      }

      id = R.id.imageButtonSwitchCamera;
      ImageButton imageButtonSwitchCamera = rootView.findViewById(id);
      if (imageButtonSwitchCamera == null) {
        break missingId;
      }

      id = R.id.imageViewRegionIcon;
      ImageView imageViewRegionIcon = rootView.findViewById(id);
      if (imageViewRegionIcon == null) {
        break missingId;
      }

      id = R.id.textViewGemsCount;
      TextView textViewGemsCount = rootView.findViewById(id);
      if (textViewGemsCount == null) {
        break missingId;
      }

      id = R.id.textViewMatchmakingGender;
      TextView textViewMatchmakingGender = rootView.findViewById(id);
      if (textViewMatchmakingGender == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new FragmentVideoDashboardBinding((ConstraintLayout) rootView, animationView,
          buttonChooseMatchmakingGender, buttonChooseMatchmakingRegion, buttonGemStore,
          buttonOnlineUsers, buttonStoreVip, buttonVideo, imageButtonProfile,
          imageButtonSwitchCamera, imageViewRegionIcon, textViewGemsCount, textViewMatchmakingGender);
    }
    // Converts the numeric id to its package:type/entry resource name, for example ending in
    // id/buttonVideo if that view were the first missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
