/*
 * Binds the online-user row layout by finding its avatar, direct-call button, badge images and
 * text fields once, so callers reach them through final fields instead of repeated lookups. Either
 * inflate overload builds the row and passes it to bind, and bind can also wrap a row inflated
 * elsewhere. bind needs every listed view to exist under the root. The constructor runs only after
 * all lookups succeed, so a returned binding never holds a null field.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemOnlineUserItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagaViewAvatar;

  @NonNull
  public final ImageButton imageButtonDirectCall;

  @NonNull
  public final ImageView imageViewBadgeFlag;

  @NonNull
  public final ImageView imageViewBadgePremium;

  @NonNull
  public final TextView textViewGiftCount;

  @NonNull
  public final TextView textViewLikeCount;

  @NonNull
  public final TextView textViewOnlineTag;

  @NonNull
  public final TextView textViewRankValue;

  @NonNull
  public final TextView textViewRankValueLabel;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ItemOnlineUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagaViewAvatar, @NonNull ImageButton imageButtonDirectCall,
      @NonNull ImageView imageViewBadgeFlag, @NonNull ImageView imageViewBadgePremium,
      @NonNull TextView textViewGiftCount, @NonNull TextView textViewLikeCount,
      @NonNull TextView textViewOnlineTag, @NonNull TextView textViewRankValue,
      @NonNull TextView textViewRankValueLabel, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.imagaViewAvatar = imagaViewAvatar;
    this.imageButtonDirectCall = imageButtonDirectCall;
    this.imageViewBadgeFlag = imageViewBadgeFlag;
    this.imageViewBadgePremium = imageViewBadgePremium;
    this.textViewGiftCount = textViewGiftCount;
    this.textViewLikeCount = textViewLikeCount;
    this.textViewOnlineTag = textViewOnlineTag;
    this.textViewRankValue = textViewRankValue;
    this.textViewRankValueLabel = textViewRankValueLabel;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only provides layout parameters for the root.
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_online_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineUserItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    // Each step stores its id in id before the lookup, so when a check fails and breaks out, id
    // names the first missing view and later views are never checked. For example, if the avatar
    // is found but the direct-call button is not, id holds R.id.imageButtonDirectCall.
    missingId: {
      id = R.id.imagaViewAvatar;
      // findViewById searches rootView and its descendants and casts to the declared type. A view
      // with this id but a different class therefore throws ClassCastException rather than
      // breaking out.
      ImageView imagaViewAvatar = rootView.findViewById(id);
      if (imagaViewAvatar == null) {
        break missingId;
      }

      id = R.id.imageButtonDirectCall;
      ImageButton imageButtonDirectCall = rootView.findViewById(id);
      if (imageButtonDirectCall == null) {
        break missingId;
      }

      id = R.id.imageViewBadgeFlag;
      ImageView imageViewBadgeFlag = rootView.findViewById(id);
      if (imageViewBadgeFlag == null) {
        break missingId;
      }

      id = R.id.imageViewBadgePremium;
      ImageView imageViewBadgePremium = rootView.findViewById(id);
      if (imageViewBadgePremium == null) {
        break missingId;
      }

      id = R.id.textViewGiftCount;
      TextView textViewGiftCount = rootView.findViewById(id);
      if (textViewGiftCount == null) {
        break missingId;
      }

      id = R.id.textViewLikeCount;
      TextView textViewLikeCount = rootView.findViewById(id);
      if (textViewLikeCount == null) {
        break missingId;
      }

      id = R.id.textViewOnlineTag;
      TextView textViewOnlineTag = rootView.findViewById(id);
      if (textViewOnlineTag == null) {
        break missingId;
      }

      id = R.id.textViewRankValue;
      TextView textViewRankValue = rootView.findViewById(id);
      if (textViewRankValue == null) {
        break missingId;
      }

      id = R.id.textViewRankValueLabel;
      TextView textViewRankValueLabel = rootView.findViewById(id);
      if (textViewRankValueLabel == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = rootView.findViewById(id);
      if (textViewUsername == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemOnlineUserItemBinding((ConstraintLayout) rootView, imagaViewAvatar,
          imageButtonDirectCall, imageViewBadgeFlag, imageViewBadgePremium, textViewGiftCount,
          textViewLikeCount, textViewOnlineTag, textViewRankValue, textViewRankValueLabel,
          textViewUsername);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so the
    // message shows which id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
