/*
 * Binds the received message conversation item layout and exposes eight required views. They cover
 * the message text and its container, a translate button with its container, a progress bar, the
 * translated text, a content container and a guideline. Both inflate overloads end in bind. bind
 * resolves each id in declaration order and returns a binding only when all eight are present.
 * Otherwise the first missing id is reported. All fields are final, so callers reach the same view
 * objects for the life of the binding.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemConversationReceivedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerTextContent;

  @NonNull
  public final FrameLayout containerTranslateMessage;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageButton imageButtonTranslateMessage;

  @NonNull
  public final ProgressBar progressBarTranslation;

  @NonNull
  public final TextView textViewTextMessage;

  @NonNull
  public final ConstraintLayout textViewTextMessageContainer;

  @NonNull
  public final TextView textViewTranslatedTextMessage;

  private ItemConversationReceivedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerTextContent,
      @NonNull FrameLayout containerTranslateMessage, @NonNull Guideline guideline2,
      @NonNull AppCompatImageButton imageButtonTranslateMessage,
      @NonNull ProgressBar progressBarTranslation, @NonNull TextView textViewTextMessage,
      @NonNull ConstraintLayout textViewTextMessageContainer,
      @NonNull TextView textViewTranslatedTextMessage) {
    this.rootView = rootView;
    this.containerTextContent = containerTextContent;
    this.containerTranslateMessage = containerTranslateMessage;
    this.guideline2 = guideline2;
    this.imageButtonTranslateMessage = imageButtonTranslateMessage;
    this.progressBarTranslation = progressBarTranslation;
    this.textViewTextMessage = textViewTextMessage;
    this.textViewTextMessageContainer = textViewTextMessageContainer;
    this.textViewTranslatedTextMessage = textViewTranslatedTextMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this item's root and not the parent.
    // The parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_conversation_received_message, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationReceivedMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup records its id before searching, so a break leaves id pointing at the first view
    // that was not found.
    missingId: {
      id = R.id.containerTextContent;
      LinearLayout containerTextContent = rootView.findViewById(id);
      if (containerTextContent == null) {
        break missingId;
      }

      id = R.id.containerTranslateMessage;
      FrameLayout containerTranslateMessage = rootView.findViewById(id);
      if (containerTranslateMessage == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // A Guideline is a View, so it is found by id like the other children and has to be present
      // too.
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageButtonTranslateMessage;
      AppCompatImageButton imageButtonTranslateMessage = rootView.findViewById(id);
      if (imageButtonTranslateMessage == null) {
        break missingId;
      }

      id = R.id.progressBarTranslation;
      ProgressBar progressBarTranslation = rootView.findViewById(id);
      if (progressBarTranslation == null) {
        break missingId;
      }

      id = R.id.textViewTextMessage;
      TextView textViewTextMessage = rootView.findViewById(id);
      if (textViewTextMessage == null) {
        break missingId;
      }

      // Bound as a ConstraintLayout here. If the view with this id has another type, the
      // assignment from findViewById throws ClassCastException.
      id = R.id.textViewTextMessageContainer;
      ConstraintLayout textViewTextMessageContainer = rootView.findViewById(id);
      if (textViewTextMessageContainer == null) {
        break missingId;
      }

      id = R.id.textViewTranslatedTextMessage;
      TextView textViewTranslatedTextMessage = rootView.findViewById(id);
      if (textViewTranslatedTextMessage == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ItemConversationReceivedMessageBinding((ConstraintLayout) rootView,
          containerTextContent, containerTranslateMessage, guideline2, imageButtonTranslateMessage,
          progressBarTranslation, textViewTextMessage, textViewTextMessageContainer,
          textViewTranslatedTextMessage);
    }
    // Example: if progressBarTranslation and textViewTextMessage are both absent, the loop of
    // checks stops at the progress bar, so id holds R.id.progressBarTranslation and only that name
    // appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
