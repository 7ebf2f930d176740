/*
 * Binds the recently matched user layout: the avatar container and image, four badge images and
 * the name text. inflate creates the view tree and passes it to bind, which finds each view by id
 * under the root and builds the binding only when all seven are present. The result exposes the
 * views as final fields and the root through getRoot, so callers can set badges and the name
 * without their own lookups.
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

public final class ItemRecentMatchedUserBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerUserAvatar;

  @NonNull
  public final ImageView imageViewBadgeHot;

  @NonNull
  public final ImageView imageViewBadgeKiss;

  @NonNull
  public final ImageView imageViewBadgeOnline;

  @NonNull
  public final ImageView imageViewBadgePremium;

  @NonNull
  public final ImageView imageViewUserAvatar;

  @NonNull
  public final TextView textViewUserName;

  private ItemRecentMatchedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerUserAvatar, @NonNull ImageView imageViewBadgeHot,
      @NonNull ImageView imageViewBadgeKiss, @NonNull ImageView imageViewBadgeOnline,
      @NonNull ImageView imageViewBadgePremium, @NonNull ImageView imageViewUserAvatar,
      @NonNull TextView textViewUserName) {
    this.rootView = rootView;
    this.containerUserAvatar = containerUserAvatar;
    this.imageViewBadgeHot = imageViewBadgeHot;
    this.imageViewBadgeKiss = imageViewBadgeKiss;
    this.imageViewBadgeOnline = imageViewBadgeOnline;
    this.imageViewBadgePremium = imageViewBadgePremium;
    this.imageViewUserAvatar = imageViewUserAvatar;
    this.textViewUserName = textViewUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentMatchedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentMatchedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters only. addView below does
    // the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recent_matched_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentMatchedUserBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    // Lookups run in declaration order and each sets id first, so a break leaves id at the first
    // missing view. If containerUserAvatar is present but imageViewBadgeHot is not, the message
    // names imageViewBadgeHot and the remaining five views are never searched.
    missingId: {
      id = R.id.containerUserAvatar;
      // The generic findViewById casts to FrameLayout on assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      FrameLayout containerUserAvatar = rootView.findViewById(id);
      if (containerUserAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewBadgeHot;
      ImageView imageViewBadgeHot = rootView.findViewById(id);
      if (imageViewBadgeHot == null) {
        break missingId;
      }

      id = R.id.imageViewBadgeKiss;
      ImageView imageViewBadgeKiss = rootView.findViewById(id);
      if (imageViewBadgeKiss == null) {
        break missingId;
      }

      id = R.id.imageViewBadgeOnline;
      ImageView imageViewBadgeOnline = rootView.findViewById(id);
      if (imageViewBadgeOnline == null) {
        break missingId;
      }

      id = R.id.imageViewBadgePremium;
      ImageView imageViewBadgePremium = rootView.findViewById(id);
      if (imageViewBadgePremium == null) {
        break missingId;
      }

      id = R.id.imageViewUserAvatar;
      ImageView imageViewUserAvatar = rootView.findViewById(id);
      if (imageViewUserAvatar == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemRecentMatchedUserBinding((ConstraintLayout) rootView, containerUserAvatar,
          imageViewBadgeHot, imageViewBadgeKiss, imageViewBadgeOnline, imageViewBadgePremium,
          imageViewUserAvatar, textViewUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
