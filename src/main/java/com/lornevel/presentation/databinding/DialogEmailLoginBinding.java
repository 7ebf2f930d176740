/*
 * Inflates the dialog_email_login layout and holds its FrameLayout root along with two
 * AppCompatButtons, two EditTexts and a TextView as final fields. Both inflate overloads end in
 * bind, which checks each id in turn. It creates the binding through the private constructor only
 * when all five views exist, so callers never receive a partly filled binding.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class DialogEmailLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextUserName;

  @NonNull
  public final TextView textViewTitle;

  private DialogEmailLoginBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull AppCompatButton buttonConfirm,
      @NonNull EditText editTextPassword, @NonNull EditText editTextUserName,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonConfirm = buttonConfirm;
    this.editTextPassword = editTextPassword;
    this.editTextUserName = editTextUserName;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView below keeps the return value as the
    // inflated root rather than the parent. A null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.dialog_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.buttonClose;
      AppCompatButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // Among the five lookups, the first missing one wins. If editTextPassword is absent, the
      // error names it even when editTextUserName is absent too.
      id = R.id.editTextPassword;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUserName;
      EditText editTextUserName = rootView.findViewById(id);
      if (editTextUserName == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout can throw ClassCastException, and it runs only after
      // all five lookups succeed.
      return new DialogEmailLoginBinding((FrameLayout) rootView, buttonClose, buttonConfirm,
          editTextPassword, editTextUserName, textViewTitle);
    }
    // id is the failed lookup's id, converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
