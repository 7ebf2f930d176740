/*
 * Wraps the inflated text chat conversation layout in an object holding typed references to its
 * root ConstraintLayout and seventeen child views, so callers reach each view through a field
 * instead of repeated findViewById calls. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up every view by id and only then calls the private constructor, so a
 * binding object exists only when every view was found. Instances share no state; each inflate or
 * bind call builds a fresh set of references to the view tree it was given.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from; a new tree needs a new inflate or bind call.
 */
public final class FragmentTextChatConversationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout that
   * bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonSendHello;

  @NonNull
  public final FrameLayout containerAvatar;

  @NonNull
  public final LinearLayout containerNoMessagesScreen;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final ConstraintLayout containerWriteMessage;

  @NonNull
  public final AppCompatEditText editTextWriteMessage;

  @NonNull
  public final ImageButton imageButtonSendGift;

  @NonNull
  public final ImageButton imageButtonSendMessage;

  @NonNull
  public final ImageView imageViewBadgeOnline;

  @NonNull
  public final ImageView imageViewBadgePremium;

  @NonNull
  public final ImageView imageViewCountryFlag;

  @NonNull
  public final ImageView imageViewUserAvatar;

  @NonNull
  public final RecyclerView recyclerViewConversation;

  @NonNull
  public final TextView textViewUserInfo;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewTopSeparator;

  private FragmentTextChatConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonSendHello, @NonNull FrameLayout containerAvatar,
      @NonNull LinearLayout containerNoMessagesScreen, @NonNull FrameLayout containerToolbar,
      @NonNull ConstraintLayout containerWriteMessage,
      @NonNull AppCompatEditText editTextWriteMessage, @NonNull ImageButton imageButtonSendGift,
      @NonNull ImageButton imageButtonSendMessage, @NonNull ImageView imageViewBadgeOnline,
      @NonNull ImageView imageViewBadgePremium, @NonNull ImageView imageViewCountryFlag,
      @NonNull ImageView imageViewUserAvatar, @NonNull RecyclerView recyclerViewConversation,
      @NonNull TextView textViewUserInfo, @NonNull TextView textViewUserName,
      @NonNull Toolbar toolbar, @NonNull View viewTopSeparator) {
    this.rootView = rootView;
    this.buttonSendHello = buttonSendHello;
    this.containerAvatar = containerAvatar;
    this.containerNoMessagesScreen = containerNoMessagesScreen;
    this.containerToolbar = containerToolbar;
    this.containerWriteMessage = containerWriteMessage;
    this.editTextWriteMessage = editTextWriteMessage;
    this.imageButtonSendGift = imageButtonSendGift;
    this.imageButtonSendMessage = imageButtonSendMessage;
    this.imageViewBadgeOnline = imageViewBadgeOnline;
    this.imageViewBadgePremium = imageViewBadgePremium;
    this.imageViewCountryFlag = imageViewCountryFlag;
    this.imageViewUserAvatar = imageViewUserAvatar;
    this.recyclerViewConversation = recyclerViewConversation;
    this.textViewUserInfo = textViewUserInfo;
    this.textViewUserName = textViewUserName;
    this.toolbar = toolbar;
    this.viewTopSeparator = viewTopSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater gives the root no parent-derived layout params, and the root
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentTextChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the
    // inflated root, when it attaches; the parent is still passed so the root gets layout params
    // generated by that parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_text_chat_conversation, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the inflated root and its descendants, so attaching first does not change
    // which views are found.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the cast before the constructor call throws
   * ClassCastException. A found view whose class does not match its local variable's type also
   * throws ClassCastException at the assignment, before any null check runs.
   */
  @NonNull
  public static FragmentTextChatConversationBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Any break jumps past the return to the error path. Lookups run in field order, so if several
    // views are missing only the first one in this order is reported.
    missingId: {
      id = R.id.buttonSendHello;
      AppCompatButton buttonSendHello = rootView.findViewById(id);
      if (buttonSendHello == null) {
        break missingId;
      }

      id = R.id.containerAvatar;
      FrameLayout containerAvatar = rootView.findViewById(id);
      if (containerAvatar == null) {
        break missingId;
      }

      id = R.id.containerNoMessagesScreen;
      LinearLayout containerNoMessagesScreen = rootView.findViewById(id);
      if (containerNoMessagesScreen == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.containerWriteMessage;
      ConstraintLayout containerWriteMessage = rootView.findViewById(id);
      if (containerWriteMessage == null) {
        break missingId;
      }

      id = R.id.editTextWriteMessage;
      AppCompatEditText editTextWriteMessage = rootView.findViewById(id);
      if (editTextWriteMessage == null) {
        break missingId;
      }

      id = R.id.imageButtonSendGift;
      ImageButton imageButtonSendGift = rootView.findViewById(id);
      if (imageButtonSendGift == null) {
        break missingId;
      }

      id = R.id.imageButtonSendMessage;
      ImageButton imageButtonSendMessage = rootView.findViewById(id);
      if (imageButtonSendMessage == null) {
        break missingId;
      }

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

      id = R.id.imageViewCountryFlag;
      ImageView imageViewCountryFlag = rootView.findViewById(id);
      if (imageViewCountryFlag == null) {
        break missingId;
      }

      id = R.id.imageViewUserAvatar;
      ImageView imageViewUserAvatar = rootView.findViewById(id);
      if (imageViewUserAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerViewConversation;
      RecyclerView recyclerViewConversation = rootView.findViewById(id);
      if (recyclerViewConversation == null) {
        break missingId;
      }

      id = R.id.textViewUserInfo;
      TextView textViewUserInfo = rootView.findViewById(id);
      if (textViewUserInfo == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewTopSeparator;
      // Declared as plain View, so any view class with this id satisfies the lookup.
      View viewTopSeparator = rootView.findViewById(id);
      if (viewTopSeparator == null) {
        break missingId;
      }

      // Several parameters share a type (four ImageViews, two ImageButtons, two FrameLayouts, two
      // TextViews), so swapping two of them here would still compile but would bind the wrong
      // views; the order must match the constructor's parameter list.
      return new FragmentTextChatConversationBinding((ConstraintLayout) rootView, buttonSendHello,
          containerAvatar, containerNoMessagesScreen, containerToolbar, containerWriteMessage,
          editTextWriteMessage, imageButtonSendGift, imageButtonSendMessage, imageViewBadgeOnline,
          imageViewBadgePremium, imageViewCountryFlag, imageViewUserAvatar,
          recyclerViewConversation, textViewUserInfo, textViewUserName, toolbar, viewTopSeparator);
    }
    // getResourceName yields a name of the form package:id/entry; for example, a missing
    // containerAvatar produces a message ending in :id/containerAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
