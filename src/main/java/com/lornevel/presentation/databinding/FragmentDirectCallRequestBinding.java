/*
 * Binds the fragment_direct_call_request layout, from which bind reads sixteen views by id: two
 * ConstraintLayouts, five ImageViews, a FrameLayout, a ProgressBar and seven TextViews. inflate
 * builds the tree and passes its root to bind. bind checks the ids in the order the fields are
 * declared and calls the private constructor only when all sixteen resolve, so no public field is
 * null. getRoot returns the ConstraintLayout root to display.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class FragmentDirectCallRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerIncomingCallActions;

  @NonNull
  public final ConstraintLayout containerPreparingCall;

  /**
   * The three image*Button fields are typed ImageView, so only ImageView and View methods are
   * available on them without a cast.
   */
  @NonNull
  public final ImageView imageButtonAcceptIncomingCall;

  @NonNull
  public final ImageView imageButtonDeclineIncomingCall;

  @NonNull
  public final ImageView imageButtonDeclineOutgoingCall;

  @NonNull
  public final ImageView imageViewOtherUserAvatar;

  @NonNull
  public final ImageView imageViewRegionFlag;

  /**
   * progressAcceptingCall is typed FrameLayout, unlike progressPreparingCall, so ProgressBar
   * methods such as setProgress are not available on it.
   */
  @NonNull
  public final FrameLayout progressAcceptingCall;

  @NonNull
  public final ProgressBar progressPreparingCall;

  @NonNull
  public final TextView textViewAcceptIncomingCall;

  @NonNull
  public final TextView textViewDeclineIncomingCall;

  @NonNull
  public final TextView textViewDeclineOutgoingCall;

  @NonNull
  public final TextView textViewIncomingCallPrice;

  @NonNull
  public final TextView textViewOtherUserAdditionalInfo;

  @NonNull
  public final TextView textViewOtherUserNameLabel;

  @NonNull
  public final TextView textViewPreparingCall;

  /**
   * The parameter order matches both the field order and the argument list in bind. Adding or
   * removing a view means editing all three together, or values end up in the wrong fields.
   */
  private FragmentDirectCallRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerIncomingCallActions,
      @NonNull ConstraintLayout containerPreparingCall,
      @NonNull ImageView imageButtonAcceptIncomingCall,
      @NonNull ImageView imageButtonDeclineIncomingCall,
      @NonNull ImageView imageButtonDeclineOutgoingCall, @NonNull ImageView imageViewOtherUserAvatar,
      @NonNull ImageView imageViewRegionFlag, @NonNull FrameLayout progressAcceptingCall,
      @NonNull ProgressBar progressPreparingCall,
      @NonNull TextView textViewAcceptIncomingCall,
      @NonNull TextView textViewDeclineIncomingCall,
      @NonNull TextView textViewDeclineOutgoingCall,
      @NonNull TextView textViewIncomingCallPrice,
      @NonNull TextView textViewOtherUserAdditionalInfo,
      @NonNull TextView textViewOtherUserNameLabel, @NonNull TextView textViewPreparingCall) {
    this.rootView = rootView;
    this.containerIncomingCallActions = containerIncomingCallActions;
    this.containerPreparingCall = containerPreparingCall;
    this.imageButtonAcceptIncomingCall = imageButtonAcceptIncomingCall;
    this.imageButtonDeclineIncomingCall = imageButtonDeclineIncomingCall;
    this.imageButtonDeclineOutgoingCall = imageButtonDeclineOutgoingCall;
    this.imageViewOtherUserAvatar = imageViewOtherUserAvatar;
    this.imageViewRegionFlag = imageViewRegionFlag;
    this.progressAcceptingCall = progressAcceptingCall;
    this.progressPreparingCall = progressPreparingCall;
    this.textViewAcceptIncomingCall = textViewAcceptIncomingCall;
    this.textViewDeclineIncomingCall = textViewDeclineIncomingCall;
    this.textViewDeclineOutgoingCall = textViewDeclineOutgoingCall;
    this.textViewIncomingCallPrice = textViewIncomingCallPrice;
    this.textViewOtherUserAdditionalInfo = textViewOtherUserAdditionalInfo;
    this.textViewOtherUserNameLabel = textViewOtherUserNameLabel;
    this.textViewPreparingCall = textViewPreparingCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectCallRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectCallRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. With attachToParent true, the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_direct_call_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectCallRequestBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // id is overwritten before each lookup, so its value at the break is the one that failed. For
    // example, if both containerIncomingCallActions and containerPreparingCall are absent,
    // containerIncomingCallActions is reported because it is checked first.
    missingId: {
      id = R.id.containerIncomingCallActions;
      ConstraintLayout containerIncomingCallActions = rootView.findViewById(id);
      if (containerIncomingCallActions == null) {
        break missingId;
      }

      id = R.id.containerPreparingCall;
      ConstraintLayout containerPreparingCall = rootView.findViewById(id);
      if (containerPreparingCall == null) {
        break missingId;
      }

      id = R.id.imageButtonAcceptIncomingCall;
      ImageView imageButtonAcceptIncomingCall = rootView.findViewById(id);
      if (imageButtonAcceptIncomingCall == null) {
        break missingId;
      }

      id = R.id.imageButtonDeclineIncomingCall;
      ImageView imageButtonDeclineIncomingCall = rootView.findViewById(id);
      if (imageButtonDeclineIncomingCall == null) {
        break missingId;
      }

      id = R.id.imageButtonDeclineOutgoingCall;
      ImageView imageButtonDeclineOutgoingCall = rootView.findViewById(id);
      if (imageButtonDeclineOutgoingCall == null) {
        break missingId;
      }

      id = R.id.imageViewOtherUserAvatar;
      ImageView imageViewOtherUserAvatar = rootView.findViewById(id);
      if (imageViewOtherUserAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewRegionFlag;
      ImageView imageViewRegionFlag = rootView.findViewById(id);
      if (imageViewRegionFlag == null) {
        break missingId;
      }

      id = R.id.progressAcceptingCall;
      // findViewById is generic, so the declared local type decides the cast. If the view with
      // this id is not a FrameLayout, this assignment throws ClassCastException rather than
      // returning null.
      FrameLayout progressAcceptingCall = rootView.findViewById(id);
      if (progressAcceptingCall == null) {
        break missingId;
      }

      id = R.id.progressPreparingCall;
      ProgressBar progressPreparingCall = rootView.findViewById(id);
      if (progressPreparingCall == null) {
        break missingId;
      }

      id = R.id.textViewAcceptIncomingCall;
      TextView textViewAcceptIncomingCall = rootView.findViewById(id);
      if (textViewAcceptIncomingCall == null) {
        break missingId;
      }

      id = R.id.textViewDeclineIncomingCall;
      TextView textViewDeclineIncomingCall = rootView.findViewById(id);
      if (textViewDeclineIncomingCall == null) {
        break missingId;
      }

      id = R.id.textViewDeclineOutgoingCall;
      TextView textViewDeclineOutgoingCall = rootView.findViewById(id);
      if (textViewDeclineOutgoingCall == null) {
        break missingId;
      }

      id = R.id.textViewIncomingCallPrice;
      TextView textViewIncomingCallPrice = rootView.findViewById(id);
      if (textViewIncomingCallPrice == null) {
        break missingId;
      }

      id = R.id.textViewOtherUserAdditionalInfo;
      TextView textViewOtherUserAdditionalInfo = rootView.findViewById(id);
      if (textViewOtherUserAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.textViewOtherUserNameLabel;
      TextView textViewOtherUserNameLabel = rootView.findViewById(id);
      if (textViewOtherUserNameLabel == null) {
        break missingId;
      }

      id = R.id.textViewPreparingCall;
      TextView textViewPreparingCall = rootView.findViewById(id);
      if (textViewPreparingCall == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast further requires the root passed
      // in to be a ConstraintLayout.
      return new FragmentDirectCallRequestBinding((ConstraintLayout) rootView,
          containerIncomingCallActions, containerPreparingCall, imageButtonAcceptIncomingCall,
          imageButtonDeclineIncomingCall, imageButtonDeclineOutgoingCall, imageViewOtherUserAvatar,
          imageViewRegionFlag, progressAcceptingCall, progressPreparingCall,
          textViewAcceptIncomingCall, textViewDeclineIncomingCall, textViewDeclineOutgoingCall,
          textViewIncomingCallPrice, textViewOtherUserAdditionalInfo, textViewOtherUserNameLabel,
          textViewPreparingCall);
    }
    // Converts the failing id to its resource name so the NullPointerException message identifies
    // the view that the inflated tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
