/*
 * Holds direct references to the nine views of the layout_user_behavior_rules layout: one button,
 * three image views and five text views. Inflation and binding run in a fixed order: an inflate
 * overload creates the tree, bind looks each view up by id beneath the given root, and only once
 * all nine are found does the private constructor store them. Since the constructor is private and
 * every field is final, a binding can come only from bind and never holds a null view. The root
 * view doubles as the value of getRoot and must be a ConstraintLayout.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutUserBehaviorRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonRulesUnderstand;

  @NonNull
  public final ImageView imageViewRuleConsuming;

  @NonNull
  public final ImageView imageViewRuleImages;

  @NonNull
  public final ImageView imageViewRuleLanguage;

  @NonNull
  public final TextView textViewRuleConsuming;

  @NonNull
  public final TextView textViewRuleImages;

  @NonNull
  public final TextView textViewRuleLanguage;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Takes views already checked for null by bind; the arguments are positional and all typed alike
   * within each group, so swapping two of them would compile but bind the wrong views.
   */
  private LayoutUserBehaviorRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonRulesUnderstand, @NonNull ImageView imageViewRuleConsuming,
      @NonNull ImageView imageViewRuleImages, @NonNull ImageView imageViewRuleLanguage,
      @NonNull TextView textViewRuleConsuming, @NonNull TextView textViewRuleImages,
      @NonNull TextView textViewRuleLanguage, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonRulesUnderstand = buttonRulesUnderstand;
    this.imageViewRuleConsuming = imageViewRuleConsuming;
    this.imageViewRuleImages = imageViewRuleImages;
    this.imageViewRuleLanguage = imageViewRuleLanguage;
    this.textViewRuleConsuming = textViewRuleConsuming;
    this.textViewRuleImages = textViewRuleImages;
    this.textViewRuleLanguage = textViewRuleLanguage;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserBehaviorRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place the returned root
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserBehaviorRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is done
    // separately so that root is the inflated layout and not the parent. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_user_behavior_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserBehaviorRulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so the exception names only that id
      // even if later ones are missing as well.
      id = R.id.buttonRulesUnderstand;
      // findViewById searches rootView and its descendants; its generic return is cast to the
      // declared type, so a view with this id but another class fails with a ClassCastException
      // rather than a null.
      AppCompatButton buttonRulesUnderstand = rootView.findViewById(id);
      if (buttonRulesUnderstand == null) {
        break missingId;
      }

      id = R.id.imageViewRuleConsuming;
      ImageView imageViewRuleConsuming = rootView.findViewById(id);
      if (imageViewRuleConsuming == null) {
        break missingId;
      }

      id = R.id.imageViewRuleImages;
      ImageView imageViewRuleImages = rootView.findViewById(id);
      if (imageViewRuleImages == null) {
        break missingId;
      }

      id = R.id.imageViewRuleLanguage;
      ImageView imageViewRuleLanguage = rootView.findViewById(id);
      if (imageViewRuleLanguage == null) {
        break missingId;
      }

      id = R.id.textViewRuleConsuming;
      TextView textViewRuleConsuming = rootView.findViewById(id);
      if (textViewRuleConsuming == null) {
        break missingId;
      }

      id = R.id.textViewRuleImages;
      TextView textViewRuleImages = rootView.findViewById(id);
      if (textViewRuleImages == null) {
        break missingId;
      }

      id = R.id.textViewRuleLanguage;
      TextView textViewRuleLanguage = rootView.findViewById(id);
      if (textViewRuleLanguage == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = rootView.findViewById(id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast holds only if the layout's top element is a ConstraintLayout, matching the type
      // getRoot promises.
      return new LayoutUserBehaviorRulesBinding((ConstraintLayout) rootView, buttonRulesUnderstand,
          imageViewRuleConsuming, imageViewRuleImages, imageViewRuleLanguage,
          textViewRuleConsuming, textViewRuleImages, textViewRuleLanguage, textViewSubtitle,
          textViewTitle);
    }
    // Turns the numeric id left in id by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
