/*
 * Gives typed access to the views of the layout_live_match_filter layout. The two inflate
 * overloads build the view tree and hand its root to bind, which looks up fourteen child views by
 * id and passes them with the root to the private constructor. Every reference is held in a final
 * field, so once a binding exists it keeps pointing at views under the same root. The layout file
 * and this class must agree on ids and view types, because bind throws on the first id it cannot
 * find.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutLiveMatchFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerBlurEffect;

  @NonNull
  public final ConstraintLayout containerGems;

  @NonNull
  public final LinearLayout containerGenderBoth;

  @NonNull
  public final LinearLayout containerGenderFemale;

  @NonNull
  public final LinearLayout containerGenderMale;

  @NonNull
  public final ImageView imageViewAddGemsIcon;

  @NonNull
  public final ImageView imageViewBlurEffectIcon;

  @NonNull
  public final ImageView imageViewMyGemsIcon;

  @NonNull
  public final SwitchCompat switchVideoBlurEffect;

  @NonNull
  public final TextView textViewBoth;

  @NonNull
  public final TextView textViewFemale;

  @NonNull
  public final TextView textViewGemsCount;

  @NonNull
  public final TextView textViewMale;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind, which has already found every one of these views
   * before calling it.
   */
  private LayoutLiveMatchFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerBlurEffect, @NonNull ConstraintLayout containerGems,
      @NonNull LinearLayout containerGenderBoth, @NonNull LinearLayout containerGenderFemale,
      @NonNull LinearLayout containerGenderMale, @NonNull ImageView imageViewAddGemsIcon,
      @NonNull ImageView imageViewBlurEffectIcon, @NonNull ImageView imageViewMyGemsIcon,
      @NonNull SwitchCompat switchVideoBlurEffect, @NonNull TextView textViewBoth,
      @NonNull TextView textViewFemale, @NonNull TextView textViewGemsCount,
      @NonNull TextView textViewMale, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.containerBlurEffect = containerBlurEffect;
    this.containerGems = containerGems;
    this.containerGenderBoth = containerGenderBoth;
    this.containerGenderFemale = containerGenderFemale;
    this.containerGenderMale = containerGenderMale;
    this.imageViewAddGemsIcon = imageViewAddGemsIcon;
    this.imageViewBlurEffectIcon = imageViewBlurEffectIcon;
    this.imageViewMyGemsIcon = imageViewMyGemsIcon;
    this.switchVideoBlurEffect = switchVideoBlurEffect;
    this.textViewBoth = textViewBoth;
    this.textViewFemale = textViewFemale;
    this.textViewGemsCount = textViewGemsCount;
    this.textViewMale = textViewMale;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Returns the same ConstraintLayout that was handed to bind, the outermost view of the layout,
   * which is what a caller adds to a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveMatchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the inflated root itself rather than parent, which is the
    // view bind has to search. The parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.layout_live_match_filter, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveMatchFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. If textViewMale and
      // textViewTitle were both absent, the exception would name only textViewMale, because it is
      // checked first.
      id = R.id.containerBlurEffect;
      ConstraintLayout containerBlurEffect = rootView.findViewById(id);
      if (containerBlurEffect == null) {
        break missingId;
      }

      id = R.id.containerGems;
      ConstraintLayout containerGems = rootView.findViewById(id);
      if (containerGems == null) {
        break missingId;
      }

      id = R.id.containerGenderBoth;
      LinearLayout containerGenderBoth = rootView.findViewById(id);
      if (containerGenderBoth == null) {
        break missingId;
      }

      id = R.id.containerGenderFemale;
      LinearLayout containerGenderFemale = rootView.findViewById(id);
      if (containerGenderFemale == null) {
        break missingId;
      }

      id = R.id.containerGenderMale;
      LinearLayout containerGenderMale = rootView.findViewById(id);
      if (containerGenderMale == null) {
        break missingId;
      }

      id = R.id.imageViewAddGemsIcon;
      ImageView imageViewAddGemsIcon = rootView.findViewById(id);
      if (imageViewAddGemsIcon == null) {
        break missingId;
      }

      id = R.id.imageViewBlurEffectIcon;
      ImageView imageViewBlurEffectIcon = rootView.findViewById(id);
      if (imageViewBlurEffectIcon == null) {
        break missingId;
      }

      id = R.id.imageViewMyGemsIcon;
      ImageView imageViewMyGemsIcon = rootView.findViewById(id);
      if (imageViewMyGemsIcon == null) {
        break missingId;
      }

      id = R.id.switchVideoBlurEffect;
      // findViewById is generic, so a view that has this id but is not a SwitchCompat fails here
      // with a ClassCastException instead of the missing-view exception.
      SwitchCompat switchVideoBlurEffect = rootView.findViewById(id);
      if (switchVideoBlurEffect == null) {
        break missingId;
      }

      id = R.id.textViewBoth;
      TextView textViewBoth = rootView.findViewById(id);
      if (textViewBoth == null) {
        break missingId;
      }

      id = R.id.textViewFemale;
      TextView textViewFemale = rootView.findViewById(id);
      if (textViewFemale == null) {
        break missingId;
      }

      id = R.id.textViewGemsCount;
      TextView textViewGemsCount = rootView.findViewById(id);
      if (textViewGemsCount == null) {
        break missingId;
      }

      id = R.id.textViewMale;
      TextView textViewMale = rootView.findViewById(id);
      if (textViewMale == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed; a layout whose root is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new LayoutLiveMatchFilterBinding((ConstraintLayout) rootView, containerBlurEffect,
          containerGems, containerGenderBoth, containerGenderFemale, containerGenderMale,
          imageViewAddGemsIcon, imageViewBlurEffectIcon, imageViewMyGemsIcon, switchVideoBlurEffect,
          textViewBoth, textViewFemale, textViewGemsCount, textViewMale, textViewTitle);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
