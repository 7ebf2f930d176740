/*
 * Binds the layout_pick_photo_source layout, which has two AppCompatButtons and a title. inflate
 * creates the views and passes the root to bind. bind looks up the three children by id, fails on
 * the first one missing, and otherwise builds the binding through the private constructor. No
 * click handling is set up here; callers attach listeners to the exposed button fields.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutPickPhotoSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonChoosePhoto;

  @NonNull
  public final AppCompatButton buttonTakePhoto;

  @NonNull
  public final TextView textViewTitle;

  private LayoutPickPhotoSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonChoosePhoto, @NonNull AppCompatButton buttonTakePhoto,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonChoosePhoto = buttonChoosePhoto;
    this.buttonTakePhoto = buttonTakePhoto;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickPhotoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickPhotoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added afterward, so parent
    // must not be null then.
    View root = inflater.inflate(R.layout.layout_pick_photo_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickPhotoSourceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      // The lookups search rootView and its descendants in a fixed order. For example, a layout
      // missing both buttons reports buttonChoosePhoto, because it is tried first.
      id = R.id.buttonChoosePhoto;
      AppCompatButton buttonChoosePhoto = rootView.findViewById(id);
      if (buttonChoosePhoto == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      AppCompatButton buttonTakePhoto = rootView.findViewById(id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast ties this binding to a layout whose
      // root is a ConstraintLayout.
      return new LayoutPickPhotoSourceBinding((ConstraintLayout) rootView, buttonChoosePhoto,
          buttonTakePhoto, textViewTitle);
    }
    // getResourceName resolves the failing id to its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
