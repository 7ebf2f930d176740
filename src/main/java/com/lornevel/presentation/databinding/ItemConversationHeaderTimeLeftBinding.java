/*
 * Binds the left-side conversation header time item layout and exposes its single created-datetime
 * TextView. Either inflate overload ends in bind. bind looks up that one id and either returns the
 * binding or throws an exception that names the missing id.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class ItemConversationHeaderTimeLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewCreatedDatetime;

  private ItemConversationHeaderTimeLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewCreatedDatetime) {
    this.rootView = rootView;
    this.textViewCreatedDatetime = textViewCreatedDatetime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationHeaderTimeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationHeaderTimeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens afterward only if requested, so
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_conversation_header_time_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationHeaderTimeLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textViewCreatedDatetime;
      // findViewById searches the root and its descendants, so the text view can be nested at any
      // depth.
      TextView textViewCreatedDatetime = rootView.findViewById(id);
      if (textViewCreatedDatetime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemConversationHeaderTimeLeftBinding((ConstraintLayout) rootView,
          textViewCreatedDatetime);
    }
    // Reached only when the single lookup above returned null. getResourceName turns the int id
    // into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
