/*
 * Binds the fragment_login layout, from which bind resolves ten views by id: three
 * AppCompatButtons, a ConstraintLayout, an ImageView, three TextViews, and two included layouts
 * wrapped in LayoutLoadingBinding and LayoutSplashScreenBinding. inflate builds the tree and hands
 * its root to bind. bind throws on the first id it cannot find and otherwise returns a holder
 * whose fields never change. getRoot gives the ConstraintLayout root to display.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonLoginEmail;

  @NonNull
  public final AppCompatButton buttonLoginFacebook;

  @NonNull
  public final AppCompatButton buttonLoginGoogle;

  /**
   * containerLoading and containerSplashScreen hold nested bindings rather than Views, so their
   * children are reached through those objects' own fields.
   */
  @NonNull
  public final LayoutLoadingBinding containerLoading;

  @NonNull
  public final ConstraintLayout containerLoginOptions;

  @NonNull
  public final LayoutSplashScreenBinding containerSplashScreen;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final TextView textViewBlockedUserInfo;

  @NonNull
  public final TextView textViewPrivacyPolicyInfo;

  @NonNull
  public final TextView textViewSocialNetworkInfo;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonLoginEmail, @NonNull AppCompatButton buttonLoginFacebook,
      @NonNull AppCompatButton buttonLoginGoogle, @NonNull LayoutLoadingBinding containerLoading,
      @NonNull ConstraintLayout containerLoginOptions,
      @NonNull LayoutSplashScreenBinding containerSplashScreen, @NonNull ImageView imageViewLogo,
      @NonNull TextView textViewBlockedUserInfo, @NonNull TextView textViewPrivacyPolicyInfo,
      @NonNull TextView textViewSocialNetworkInfo) {
    this.rootView = rootView;
    this.buttonLoginEmail = buttonLoginEmail;
    this.buttonLoginFacebook = buttonLoginFacebook;
    this.buttonLoginGoogle = buttonLoginGoogle;
    this.containerLoading = containerLoading;
    this.containerLoginOptions = containerLoginOptions;
    this.containerSplashScreen = containerSplashScreen;
    this.imageViewLogo = imageViewLogo;
    this.textViewBlockedUserInfo = textViewBlockedUserInfo;
    this.textViewPrivacyPolicyInfo = textViewPrivacyPolicyInfo;
    this.textViewSocialNetworkInfo = textViewSocialNetworkInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the root is attached through addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Each id is assigned before its lookup, so on a break id names the first absent view in this
    // order.
    missingId: {
      id = R.id.buttonLoginEmail;
      AppCompatButton buttonLoginEmail = rootView.findViewById(id);
      if (buttonLoginEmail == null) {
        break missingId;
      }

      id = R.id.buttonLoginFacebook;
      AppCompatButton buttonLoginFacebook = rootView.findViewById(id);
      if (buttonLoginFacebook == null) {
        break missingId;
      }

      id = R.id.buttonLoginGoogle;
      AppCompatButton buttonLoginGoogle = rootView.findViewById(id);
      if (buttonLoginGoogle == null) {
        break missingId;
      }

      id = R.id.containerLoading;
      // Fetched as a plain View because it is needed only as the root for
      // LayoutLoadingBinding.bind, which resolves the included layout's children.
      View containerLoading = rootView.findViewById(id);
      if (containerLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_containerLoading = LayoutLoadingBinding.bind(containerLoading);

      id = R.id.containerLoginOptions;
      ConstraintLayout containerLoginOptions = rootView.findViewById(id);
      if (containerLoginOptions == null) {
        break missingId;
      }

      id = R.id.containerSplashScreen;
      View containerSplashScreen = rootView.findViewById(id);
      if (containerSplashScreen == null) {
        break missingId;
      }
      // The nested binds run in lookup order, so a failure in the loading layout surfaces before
      // one in the splash layout or in any of the later views.
      LayoutSplashScreenBinding binding_containerSplashScreen = LayoutSplashScreenBinding.bind(containerSplashScreen);

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = rootView.findViewById(id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.textViewBlockedUserInfo;
      TextView textViewBlockedUserInfo = rootView.findViewById(id);
      if (textViewBlockedUserInfo == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicyInfo;
      TextView textViewPrivacyPolicyInfo = rootView.findViewById(id);
      if (textViewPrivacyPolicyInfo == null) {
        break missingId;
      }

      id = R.id.textViewSocialNetworkInfo;
      TextView textViewSocialNetworkInfo = rootView.findViewById(id);
      if (textViewSocialNetworkInfo == null) {
        break missingId;
      }

      // Builds the holder only after all ten lookups succeed; the cast requires the bound root to
      // be a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, buttonLoginEmail,
          buttonLoginFacebook, buttonLoginGoogle, binding_containerLoading, containerLoginOptions,
          binding_containerSplashScreen, imageViewLogo, textViewBlockedUserInfo,
          textViewPrivacyPolicyInfo, textViewSocialNetworkInfo);
    }
    // Reports the missing view by resource name, not by its integer id, in the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
