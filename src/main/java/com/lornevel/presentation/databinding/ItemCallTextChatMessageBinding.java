/*
 * Gives typed access to the views of the call text chat message item layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up four child views by id in
 * a fixed order and returns an instance that holds them. bind can also be called on a view that
 * was inflated elsewhere. The private constructor sets each field once, so a binding stays tied to
 * the one tree it was built from.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemCallTextChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final TextView textViewMessageContent;

  @NonNull
  public final TextView textViewMessageSender;

  @NonNull
  public final TextView textViewTranslatedContent;

  private ItemCallTextChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerContent, @NonNull TextView textViewMessageContent,
      @NonNull TextView textViewMessageSender, @NonNull TextView textViewTranslatedContent) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.textViewMessageContent = textViewMessageContent;
    this.textViewMessageSender = textViewMessageSender;
    this.textViewTranslatedContent = textViewTranslatedContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallTextChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallTextChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout params here.
    // Attaching is done separately below, which means bind always gets the item's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.item_call_text_chat_message, parent, false);
    if (attachToParent) {
      // If attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallTextChatMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.containerContent;
      // findViewById searches the root and all its descendants, so this view can sit at any depth
      // inside the item.
      LinearLayout containerContent = rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.textViewMessageContent;
      TextView textViewMessageContent = rootView.findViewById(id);
      if (textViewMessageContent == null) {
        break missingId;
      }

      id = R.id.textViewMessageSender;
      TextView textViewMessageSender = rootView.findViewById(id);
      if (textViewMessageSender == null) {
        break missingId;
      }

      id = R.id.textViewTranslatedContent;
      TextView textViewTranslatedContent = rootView.findViewById(id);
      if (textViewTranslatedContent == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemCallTextChatMessageBinding((ConstraintLayout) rootView, containerContent,
          textViewMessageContent, textViewMessageSender, textViewTranslatedContent);
    }
    // Runs only after a break, so id still holds the id that failed. For example, if only
    // textViewMessageSender is absent, the first two lookups pass and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
