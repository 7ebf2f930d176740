/*
 * Wraps the inflated text chat overview layout in an object holding typed references to its root
 * ConstraintLayout and twelve child views, including two separate RecyclerViews and a
 * NestedScrollView container. Both inflate overloads inflate the layout and hand its root to bind.
 * bind finds each view by id, stops at the first one that is absent, and reports that view by
 * resource name in a NullPointerException. Only when all lookups succeed does it build the
 * immutable binding through the private constructor.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

/**
 * Every field is final, so a binding refers to exactly one view tree for its whole life.
 */
public final class FragmentTextChatOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonGoToExplore;

  @NonNull
  public final LinearLayout containerDirectMessagesCount;

  @NonNull
  public final LinearLayout containerNoMatchesScreen;

  @NonNull
  public final NestedScrollView containerScrollingContent;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final RecyclerView recyclerViewConversations;

  @NonNull
  public final RecyclerView recyclerViewRecentMatches;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textViewCallHistoryTitle;

  @NonNull
  public final TextView textViewDirectMessageAvailableCount;

  @NonNull
  public final TextView textViewMessagesTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after every view has been checked as non-null.
   */
  private FragmentTextChatOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonGoToExplore,
      @NonNull LinearLayout containerDirectMessagesCount,
      @NonNull LinearLayout containerNoMatchesScreen,
      @NonNull NestedScrollView containerScrollingContent, @NonNull FrameLayout containerToolbar,
      @NonNull RecyclerView recyclerViewConversations,
      @NonNull RecyclerView recyclerViewRecentMatches, @NonNull View separator,
      @NonNull TextView textViewCallHistoryTitle,
      @NonNull TextView textViewDirectMessageAvailableCount,
      @NonNull TextView textViewMessagesTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonGoToExplore = buttonGoToExplore;
    this.containerDirectMessagesCount = containerDirectMessagesCount;
    this.containerNoMatchesScreen = containerNoMatchesScreen;
    this.containerScrollingContent = containerScrollingContent;
    this.containerToolbar = containerToolbar;
    this.recyclerViewConversations = recyclerViewConversations;
    this.recyclerViewRecentMatches = recyclerViewRecentMatches;
    this.separator = separator;
    this.textViewCallHistoryTitle = textViewCallHistoryTitle;
    this.textViewDirectMessageAvailableCount = textViewDirectMessageAvailableCount;
    this.textViewMessagesTitle = textViewMessagesTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextChatOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextChatOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent; the parent, if any, is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_text_chat_overview, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout in the return throws ClassCastException if rootView is another
   * class. findViewById searches descendants recursively, so views nested inside
   * containerScrollingContent are still found from the root.
   */
  @NonNull
  public static FragmentTextChatOverviewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // A break from any check skips the return and falls to the error path below the block.
    missingId: {
      id = R.id.buttonGoToExplore;
      AppCompatButton buttonGoToExplore = rootView.findViewById(id);
      if (buttonGoToExplore == null) {
        break missingId;
      }

      id = R.id.containerDirectMessagesCount;
      LinearLayout containerDirectMessagesCount = rootView.findViewById(id);
      if (containerDirectMessagesCount == null) {
        break missingId;
      }

      id = R.id.containerNoMatchesScreen;
      LinearLayout containerNoMatchesScreen = rootView.findViewById(id);
      if (containerNoMatchesScreen == null) {
        break missingId;
      }

      id = R.id.containerScrollingContent;
      NestedScrollView containerScrollingContent = rootView.findViewById(id);
      if (containerScrollingContent == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      FrameLayout containerToolbar = rootView.findViewById(id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewConversations;
      RecyclerView recyclerViewConversations = rootView.findViewById(id);
      if (recyclerViewConversations == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecentMatches;
      RecyclerView recyclerViewRecentMatches = rootView.findViewById(id);
      if (recyclerViewRecentMatches == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textViewCallHistoryTitle;
      TextView textViewCallHistoryTitle = rootView.findViewById(id);
      if (textViewCallHistoryTitle == null) {
        break missingId;
      }

      id = R.id.textViewDirectMessageAvailableCount;
      TextView textViewDirectMessageAvailableCount = rootView.findViewById(id);
      if (textViewDirectMessageAvailableCount == null) {
        break missingId;
      }

      id = R.id.textViewMessagesTitle;
      TextView textViewMessagesTitle = rootView.findViewById(id);
      if (textViewMessagesTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // recyclerViewConversations and recyclerViewRecentMatches share a type, as do the three
      // TextViews and the two LinearLayouts; swapping any of them here would compile yet bind the
      // wrong views.
      return new FragmentTextChatOverviewBinding((ConstraintLayout) rootView, buttonGoToExplore,
          containerDirectMessagesCount, containerNoMatchesScreen, containerScrollingContent,
          containerToolbar, recyclerViewConversations, recyclerViewRecentMatches, separator,
          textViewCallHistoryTitle, textViewDirectMessageAvailableCount, textViewMessagesTitle,
          toolbar);
    }
    // For example, if textViewMessagesTitle is absent, the message ends with
    // :id/textViewMessagesTitle, the package:id/entry name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
