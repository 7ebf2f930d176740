/*
 * Binds the sent gift conversation item layout and exposes its single gift ImageView. Inflating
 * passes the root to bind. bind resolves that one id and returns a binding, or throws an exception
 * that names the missing id.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemConversationSentGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewGiftIcon;

  private ItemConversationSentGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewGiftIcon) {
    this.rootView = rootView;
    this.imageViewGiftIcon = imageViewGiftIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationSentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller gets an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationSentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate step, so bind always
    // receives the item root.
    View root = inflater.inflate(R.layout.item_conversation_sent_gift, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attaching is requested but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationSentGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageViewGiftIcon;
      // The lookup includes the root and all of its descendants.
      ImageView imageViewGiftIcon = rootView.findViewById(id);
      if (imageViewGiftIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemConversationSentGiftBinding((ConstraintLayout) rootView, imageViewGiftIcon);
    }
    // Only reachable through the break above, so the message always names R.id.imageViewGiftIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
