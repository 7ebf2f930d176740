/*
 * Binds the sent message conversation item layout and exposes the message TextView and its
 * FrameLayout container. Either inflate overload ends in bind. bind checks the text view first and
 * the container second. It returns a binding only when both exist and otherwise throws, naming the
 * first id it could not find.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemConversationSentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewTextMessage;

  @NonNull
  public final FrameLayout textViewTextMessageContainer;

  private ItemConversationSentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewTextMessage,
      @NonNull FrameLayout textViewTextMessageContainer) {
    this.rootView = rootView;
    this.textViewTextMessage = textViewTextMessage;
    this.textViewTextMessageContainer = textViewTextMessageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationSentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root stays outside any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationSentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the returned view is the item root that bind needs. The
    // parent contributes layout params only.
    View root = inflater.inflate(R.layout.item_conversation_sent_message, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationSentMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order matters. If both views are absent, the break happens at textViewTextMessage,
    // and the container's id is never reported.
    missingId: {
      id = R.id.textViewTextMessage;
      TextView textViewTextMessage = rootView.findViewById(id);
      if (textViewTextMessage == null) {
        break missingId;
      }

      id = R.id.textViewTextMessageContainer;
      // If the view with this id is not a FrameLayout, the assignment from findViewById throws
      // ClassCastException.
      FrameLayout textViewTextMessageContainer = rootView.findViewById(id);
      if (textViewTextMessageContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemConversationSentMessageBinding((ConstraintLayout) rootView,
          textViewTextMessage, textViewTextMessageContainer);
    }
    // id holds whichever of the two ids failed. getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
