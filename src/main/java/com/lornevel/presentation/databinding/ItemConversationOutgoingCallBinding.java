/*
 * Binds the outgoing call conversation item layout and exposes the call container, icon, title,
 * subtitle and message container as typed fields. Inflating always goes through bind. bind
 * resolves the five ids in order and stops at the first one it cannot find. A binding is returned
 * only when all five views exist in the tree, and its fields never change afterward.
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

public final class ItemConversationOutgoingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerCallMessage;

  @NonNull
  public final ImageView imageViewOutgoingCallIcon;

  @NonNull
  public final TextView textViewCallSubtitle;

  @NonNull
  public final TextView textViewCallTitle;

  @NonNull
  public final FrameLayout textViewTextMessageContainer;

  private ItemConversationOutgoingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCallMessage,
      @NonNull ImageView imageViewOutgoingCallIcon, @NonNull TextView textViewCallSubtitle,
      @NonNull TextView textViewCallTitle, @NonNull FrameLayout textViewTextMessageContainer) {
    this.rootView = rootView;
    this.containerCallMessage = containerCallMessage;
    this.imageViewOutgoingCallIcon = imageViewOutgoingCallIcon;
    this.textViewCallSubtitle = textViewCallSubtitle;
    this.textViewCallTitle = textViewCallTitle;
    this.textViewTextMessageContainer = textViewTextMessageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationOutgoingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationOutgoingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind receives the item root in every case. The
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_conversation_outgoing_call, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationOutgoingCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup writes its id before searching. On a break, the code after this block knows
    // which view was missing without any extra bookkeeping.
    missingId: {
      id = R.id.containerCallMessage;
      // findViewById also checks the root view itself before its descendants.
      ConstraintLayout containerCallMessage = rootView.findViewById(id);
      if (containerCallMessage == null) {
        break missingId;
      }

      id = R.id.imageViewOutgoingCallIcon;
      ImageView imageViewOutgoingCallIcon = rootView.findViewById(id);
      if (imageViewOutgoingCallIcon == null) {
        break missingId;
      }

      id = R.id.textViewCallSubtitle;
      TextView textViewCallSubtitle = rootView.findViewById(id);
      if (textViewCallSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewCallTitle;
      TextView textViewCallTitle = rootView.findViewById(id);
      if (textViewCallTitle == null) {
        break missingId;
      }

      id = R.id.textViewTextMessageContainer;
      FrameLayout textViewTextMessageContainer = rootView.findViewById(id);
      if (textViewTextMessageContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout root is some other view
      // type.
      return new ItemConversationOutgoingCallBinding((ConstraintLayout) rootView,
          containerCallMessage, imageViewOutgoingCallIcon, textViewCallSubtitle, textViewCallTitle,
          textViewTextMessageContainer);
    }
    // Runs only on a failed lookup. For example, a layout lacking only
    // textViewTextMessageContainer passes four checks and the message names that fifth id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
