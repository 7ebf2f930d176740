/*
 * Binds the views of the fragment_login_profile_detail layout to typed, final fields, so callers
 * reach each button, text field, image and container without repeated lookups. Instances come only
 * from inflate or bind. inflate builds the view tree and hands its root to bind. bind looks up
 * every required child by ID and passes them all to the private constructor. The instance holds no
 * other state and keeps the views it was given, so it stays usable for as long as that view tree
 * is. getRoot exposes the top ConstraintLayout for the caller to install as the screen's view.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.lornevel.presentation.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this layout's set of
 * fields.
 */
public final class FragmentLoginProfileDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind also stores this same object in containerInner.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonBirth;

  @NonNull
  public final AppCompatButton buttonGenderFemale;

  @NonNull
  public final AppCompatButton buttonGenderMale;

  @NonNull
  public final AppCompatButton buttonUpdateUserProfile;

  @NonNull
  public final FrameLayout containerButtonBirth;

  @NonNull
  public final ConstraintLayout containerButtonsBottom;

  @NonNull
  public final LinearLayout containerGender;

  @NonNull
  public final ConstraintLayout containerInner;

  /**
   * Holds a nested binding for the included loading layout rather than a raw view, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final LayoutLoadingBinding containerLoading;

  @NonNull
  public final FrameLayout containerProfilePhoto;

  @NonNull
  public final EditText editTextUserName;

  @NonNull
  public final ImageButton imageButtonBackToLogin;

  @NonNull
  public final ImageButton imageButtonProfilePhoto;

  @NonNull
  public final ImageButton imageButtonProfilePhotoPlus;

  @NonNull
  public final ImageView imageViewProfilePhoto;

  @NonNull
  public final MaterialTextView textViewCreateProfileTitle;

  @NonNull
  public final MaterialTextView textViewDateOfBirthInfo;

  @NonNull
  public final MaterialTextView textViewGenderInfo;

  @NonNull
  public final MaterialTextView textViewGenderTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each stored argument is
   * non-null.
   */
  private FragmentLoginProfileDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonBirth, @NonNull AppCompatButton buttonGenderFemale,
      @NonNull AppCompatButton buttonGenderMale,
      @NonNull AppCompatButton buttonUpdateUserProfile,
      @NonNull FrameLayout containerButtonBirth,
      @NonNull ConstraintLayout containerButtonsBottom,
      @NonNull LinearLayout containerGender, @NonNull ConstraintLayout containerInner,
      @NonNull LayoutLoadingBinding containerLoading,
      @NonNull FrameLayout containerProfilePhoto, @NonNull EditText editTextUserName,
      @NonNull ImageButton imageButtonBackToLogin,
      @NonNull ImageButton imageButtonProfilePhoto,
      @NonNull ImageButton imageButtonProfilePhotoPlus, @NonNull ImageView imageViewProfilePhoto,
      @NonNull MaterialTextView textViewCreateProfileTitle,
      @NonNull MaterialTextView textViewDateOfBirthInfo,
      @NonNull MaterialTextView textViewGenderInfo,
      @NonNull MaterialTextView textViewGenderTitle) {
    this.rootView = rootView;
    this.buttonBirth = buttonBirth;
    this.buttonGenderFemale = buttonGenderFemale;
    this.buttonGenderMale = buttonGenderMale;
    this.buttonUpdateUserProfile = buttonUpdateUserProfile;
    this.containerButtonBirth = containerButtonBirth;
    this.containerButtonsBottom = containerButtonsBottom;
    this.containerGender = containerGender;
    this.containerInner = containerInner;
    this.containerLoading = containerLoading;
    this.containerProfilePhoto = containerProfilePhoto;
    this.editTextUserName = editTextUserName;
    this.imageButtonBackToLogin = imageButtonBackToLogin;
    this.imageButtonProfilePhoto = imageButtonProfilePhoto;
    this.imageButtonProfilePhotoPlus = imageButtonProfilePhotoPlus;
    this.imageViewProfilePhoto = imageViewProfilePhoto;
    this.textViewCreateProfileTitle = textViewCreateProfileTitle;
    this.textViewDateOfBirthInfo = textViewDateOfBirthInfo;
    this.textViewGenderInfo = textViewGenderInfo;
    this.textViewGenderTitle = textViewGenderTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get constraint-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the XML layout_ attributes on the root are not resolved against any
   * container, and the caller must attach the root itself.
   */
  @NonNull
  public static FragmentLoginProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and attached separately below. When a parent is given,
    // the inflater can still build layout params for the root from its XML attributes.
    View root = inflater.inflate(R.layout.fragment_login_profile_detail, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginProfileDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // The required views are looked up one after another, and the first null result breaks out of
    // this labeled block, skipping the constructor and reaching the throw. For example, if
    // buttonGenderMale is absent, id stays at R.id.buttonGenderMale and none of the later lookups
    // run.
    missingId: {
      id = R.id.buttonBirth;
      AppCompatButton buttonBirth = rootView.findViewById(id);
      if (buttonBirth == null) {
        break missingId;
      }

      id = R.id.buttonGenderFemale;
      AppCompatButton buttonGenderFemale = rootView.findViewById(id);
      if (buttonGenderFemale == null) {
        break missingId;
      }

      id = R.id.buttonGenderMale;
      AppCompatButton buttonGenderMale = rootView.findViewById(id);
      if (buttonGenderMale == null) {
        break missingId;
      }

      id = R.id.buttonUpdateUserProfile;
      AppCompatButton buttonUpdateUserProfile = rootView.findViewById(id);
      if (buttonUpdateUserProfile == null) {
        break missingId;
      }

      id = R.id.containerButtonBirth;
      FrameLayout containerButtonBirth = rootView.findViewById(id);
      if (containerButtonBirth == null) {
        break missingId;
      }

      id = R.id.containerButtonsBottom;
      ConstraintLayout containerButtonsBottom = rootView.findViewById(id);
      if (containerButtonsBottom == null) {
        break missingId;
      }

      id = R.id.containerGender;
      LinearLayout containerGender = rootView.findViewById(id);
      if (containerGender == null) {
        break missingId;
      }

      // There is no lookup here: containerInner is the root itself, so it and getRoot return the
      // same view. The cast throws ClassCastException if the root is not a ConstraintLayout, but
      // only after the seven lookups above have passed.
      ConstraintLayout containerInner = (ConstraintLayout) rootView;

      id = R.id.containerLoading;
      View containerLoading = rootView.findViewById(id);
      if (containerLoading == null) {
        break missingId;
      }
      // The included layout's root is passed to LayoutLoadingBinding.bind, and the field stores
      // the resulting binding, not the view.
      LayoutLoadingBinding binding_containerLoading = LayoutLoadingBinding.bind(containerLoading);

      id = R.id.containerProfilePhoto;
      FrameLayout containerProfilePhoto = rootView.findViewById(id);
      if (containerProfilePhoto == null) {
        break missingId;
      }

      id = R.id.editTextUserName;
      EditText editTextUserName = rootView.findViewById(id);
      if (editTextUserName == null) {
        break missingId;
      }

      id = R.id.imageButtonBackToLogin;
      ImageButton imageButtonBackToLogin = rootView.findViewById(id);
      if (imageButtonBackToLogin == null) {
        break missingId;
      }

      id = R.id.imageButtonProfilePhoto;
      ImageButton imageButtonProfilePhoto = rootView.findViewById(id);
      if (imageButtonProfilePhoto == null) {
        break missingId;
      }

      id = R.id.imageButtonProfilePhotoPlus;
      ImageButton imageButtonProfilePhotoPlus = rootView.findViewById(id);
      if (imageButtonProfilePhotoPlus == null) {
        break missingId;
      }

      id = R.id.imageViewProfilePhoto;
      ImageView imageViewProfilePhoto = rootView.findViewById(id);
      if (imageViewProfilePhoto == null) {
        break missingId;
      }

      id = R.id.textViewCreateProfileTitle;
      MaterialTextView textViewCreateProfileTitle = rootView.findViewById(id);
      if (textViewCreateProfileTitle == null) {
        break missingId;
      }

      id = R.id.textViewDateOfBirthInfo;
      MaterialTextView textViewDateOfBirthInfo = rootView.findViewById(id);
      if (textViewDateOfBirthInfo == null) {
        break missingId;
      }

      id = R.id.textViewGenderInfo;
      MaterialTextView textViewGenderInfo = rootView.findViewById(id);
      if (textViewGenderInfo == null) {
        break missingId;
      }

      id = R.id.textViewGenderTitle;
      MaterialTextView textViewGenderTitle = rootView.findViewById(id);
      if (textViewGenderTitle == null) {
        break missingId;
      }

      // This line is reached only when all eighteen lookups returned non-null.
      return new FragmentLoginProfileDetailBinding((ConstraintLayout) rootView, buttonBirth,
          buttonGenderFemale, buttonGenderMale, buttonUpdateUserProfile, containerButtonBirth,
          containerButtonsBottom, containerGender, containerInner, binding_containerLoading,
          containerProfilePhoto, editTextUserName, imageButtonBackToLogin, imageButtonProfilePhoto,
          imageButtonProfilePhotoPlus, imageViewProfilePhoto, textViewCreateProfileTitle,
          textViewDateOfBirthInfo, textViewGenderInfo, textViewGenderTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that handles layout mismatches
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
