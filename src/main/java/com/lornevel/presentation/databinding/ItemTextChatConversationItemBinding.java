/*
 * Binds a text-chat conversation row: the user's avatar and its FrameLayout container, online and
 * premium badges, name, last-message preview and time, and an unread marker. inflate builds the
 * row and passes it to bind, which finds all eight views by id under the ConstraintLayout root.
 * The binding is built only after every lookup succeeds, and it exposes those views as final
 * non-null fields. getRoot returns the root for adding to a container or list holder.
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

public final class ItemTextChatConversationItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBadgeOnline;

  @NonNull
  public final ImageView imageViewBadgePremium;

  @NonNull
  public final ImageView imageViewUserAvatar;

  @NonNull
  public final FrameLayout imageViewUserAvatarContainer;

  @NonNull
  public final TextView textViewLastMessagePreview;

  @NonNull
  public final TextView textViewLastMessageTime;

  @NonNull
  public final TextView textViewUserName;

  /**
   * Declared as plain View, so a view of any class with this id passes the lookup without a
   * failing cast.
   */
  @NonNull
  public final View viewUnreadMessagePoint;

  private ItemTextChatConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBadgeOnline, @NonNull ImageView imageViewBadgePremium,
      @NonNull ImageView imageViewUserAvatar, @NonNull FrameLayout imageViewUserAvatarContainer,
      @NonNull TextView textViewLastMessagePreview, @NonNull TextView textViewLastMessageTime,
      @NonNull TextView textViewUserName, @NonNull View viewUnreadMessagePoint) {
    this.rootView = rootView;
    this.imageViewBadgeOnline = imageViewBadgeOnline;
    this.imageViewBadgePremium = imageViewBadgePremium;
    this.imageViewUserAvatar = imageViewUserAvatar;
    this.imageViewUserAvatarContainer = imageViewUserAvatarContainer;
    this.textViewLastMessagePreview = textViewLastMessagePreview;
    this.textViewLastMessageTime = textViewLastMessageTime;
    this.textViewUserName = textViewUserName;
    this.viewUnreadMessagePoint = viewUnreadMessagePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextChatConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout parameters from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextChatConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters. addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_text_chat_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextChatConversationItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view and the rest
    // are skipped. With the badges and avatar present but the container absent, the message names
    // imageViewUserAvatarContainer.
    missingId: {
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

      id = R.id.imageViewUserAvatarContainer;
      // The assignment casts to FrameLayout, so a view of another class with this id throws
      // ClassCastException instead of reaching the null check.
      FrameLayout imageViewUserAvatarContainer = rootView.findViewById(id);
      if (imageViewUserAvatarContainer == null) {
        break missingId;
      }

      id = R.id.textViewLastMessagePreview;
      TextView textViewLastMessagePreview = rootView.findViewById(id);
      if (textViewLastMessagePreview == null) {
        break missingId;
      }

      id = R.id.textViewLastMessageTime;
      TextView textViewLastMessageTime = rootView.findViewById(id);
      if (textViewLastMessageTime == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.viewUnreadMessagePoint;
      View viewUnreadMessagePoint = rootView.findViewById(id);
      if (viewUnreadMessagePoint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemTextChatConversationItemBinding((ConstraintLayout) rootView,
          imageViewBadgeOnline, imageViewBadgePremium, imageViewUserAvatar,
          imageViewUserAvatarContainer, textViewLastMessagePreview, textViewLastMessageTime,
          textViewUserName, viewUnreadMessagePoint);
    }
    // Reached only through a break. getResourceName supplies the full resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
