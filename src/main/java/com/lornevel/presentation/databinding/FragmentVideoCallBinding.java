/*
 * Gives the video call screen typed, non-null access to its 26 child views plus the root. Both
 * inflate overloads funnel into bind, which checks each required ID in turn and builds the
 * instance only when every view exists; the first absent ID aborts with a NullPointerException
 * carrying its resource name. Fields are final and set once in the private constructor, so a
 * binding is fixed to the one hierarchy it was built from, and inflating the layout again needs a
 * new binding for the new views.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lornevel.presentation.R;
import com.lornevel.presentation.feature.common.view.CountdownView;

/**
 * Only bind can create an instance, because the constructor is private; callers reach the views
 * through the public final fields.
 */
public final class FragmentVideoCallBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the View return type of
   * ViewBinding.getRoot to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView, like the two fields after it, so callers can drive playback
   * through that library's API without casting.
   */
  @NonNull
  public final LottieAnimationView animationDoubleLike;

  @NonNull
  public final LottieAnimationView animationLike;

  @NonNull
  public final LottieAnimationView animationSuperLike;

  /**
   * Separate from imageButtonSuperLike: this is an AppCompatButton found under its own ID, and
   * bind requires both to be present.
   */
  @NonNull
  public final AppCompatButton buttonSuperLike;

  /**
   * Declared as plain View, so only View methods are available without a cast; bind checks that a
   * view with this ID exists, not its class.
   */
  @NonNull
  public final View containerAnimationBackground;

  @NonNull
  public final LinearLayout containerGemsCountToolbar;

  /**
   * Despite the container name this field is typed as the project's CountdownView, so the element
   * under this ID must be that class or a subclass.
   */
  @NonNull
  public final CountdownView containerGemsPromotionOffer;

  @NonNull
  public final ConstraintLayout containerWriteMessage;

  @NonNull
  public final AppCompatEditText editTextWriteMessage;

  @NonNull
  public final ImageButton imageButtonBlock;

  @NonNull
  public final ImageButton imageButtonCloseWriteMessage;

  @NonNull
  public final ImageButton imageButtonLeaveCall;

  @NonNull
  public final ImageButton imageButtonLike;

  @NonNull
  public final ImageButton imageButtonSendGift;

  @NonNull
  public final ImageButton imageButtonSendMessage;

  @NonNull
  public final ImageButton imageButtonSuperLike;

  @NonNull
  public final ImageButton imageButtonWriteMessage;

  @NonNull
  public final ImageView imageViewConnectedUserFlag;

  @NonNull
  public final ImageView imageViewGemsOfferIcon;

  @NonNull
  public final ImageView imageViewGift;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager, so whoever uses the
   * binding has to attach them.
   */
  @NonNull
  public final RecyclerView recyclerViewCallTextChat;

  @NonNull
  public final TextView textViewConnectedUserInfo;

  @NonNull
  public final TextView textViewConnectedUserName;

  @NonNull
  public final TextView textViewGemsCountToolbar;

  @NonNull
  public final TextView textViewGemsOfferCount;

  @NonNull
  public final TextView textViewGemsOfferPrice;

  /**
   * Stores the arguments with no checks of its own; the non-null guarantee comes from bind, the
   * only caller, which returns early on any missing view.
   */
  private FragmentVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationDoubleLike,
      @NonNull LottieAnimationView animationLike,
      @NonNull LottieAnimationView animationSuperLike,
      @NonNull AppCompatButton buttonSuperLike, @NonNull View containerAnimationBackground,
      @NonNull LinearLayout containerGemsCountToolbar,
      @NonNull CountdownView containerGemsPromotionOffer,
      @NonNull ConstraintLayout containerWriteMessage,
      @NonNull AppCompatEditText editTextWriteMessage, @NonNull ImageButton imageButtonBlock,
      @NonNull ImageButton imageButtonCloseWriteMessage,
      @NonNull ImageButton imageButtonLeaveCall, @NonNull ImageButton imageButtonLike,
      @NonNull ImageButton imageButtonSendGift, @NonNull ImageButton imageButtonSendMessage,
      @NonNull ImageButton imageButtonSuperLike, @NonNull ImageButton imageButtonWriteMessage,
      @NonNull ImageView imageViewConnectedUserFlag, @NonNull ImageView imageViewGemsOfferIcon,
      @NonNull ImageView imageViewGift, @NonNull RecyclerView recyclerViewCallTextChat,
      @NonNull TextView textViewConnectedUserInfo, @NonNull TextView textViewConnectedUserName,
      @NonNull TextView textViewGemsCountToolbar, @NonNull TextView textViewGemsOfferCount,
      @NonNull TextView textViewGemsOfferPrice) {
    this.rootView = rootView;
    this.animationDoubleLike = animationDoubleLike;
    this.animationLike = animationLike;
    this.animationSuperLike = animationSuperLike;
    this.buttonSuperLike = buttonSuperLike;
    this.containerAnimationBackground = containerAnimationBackground;
    this.containerGemsCountToolbar = containerGemsCountToolbar;
    this.containerGemsPromotionOffer = containerGemsPromotionOffer;
    this.containerWriteMessage = containerWriteMessage;
    this.editTextWriteMessage = editTextWriteMessage;
    this.imageButtonBlock = imageButtonBlock;
    this.imageButtonCloseWriteMessage = imageButtonCloseWriteMessage;
    this.imageButtonLeaveCall = imageButtonLeaveCall;
    this.imageButtonLike = imageButtonLike;
    this.imageButtonSendGift = imageButtonSendGift;
    this.imageButtonSendMessage = imageButtonSendMessage;
    this.imageButtonSuperLike = imageButtonSuperLike;
    this.imageButtonWriteMessage = imageButtonWriteMessage;
    this.imageViewConnectedUserFlag = imageViewConnectedUserFlag;
    this.imageViewGemsOfferIcon = imageViewGemsOfferIcon;
    this.imageViewGift = imageViewGift;
    this.recyclerViewCallTextChat = recyclerViewCallTextChat;
    this.textViewConnectedUserInfo = textViewConnectedUserInfo;
    this.textViewConnectedUserName = textViewConnectedUserName;
    this.textViewGemsCountToolbar = textViewGemsCountToolbar;
    this.textViewGemsOfferCount = textViewGemsOfferCount;
    this.textViewGemsOfferPrice = textViewGemsOfferPrice;
  }

  /**
   * Returns the same root that was passed to bind, so it is the view to hand back from the
   * fragment's view creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is left detached and its XML
    // layout params are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment is done by addView below, and
    // attachToParent set to true with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and falls through to building the error
    // message from whatever id was set last.
    missingId: {
      id = R.id.animationDoubleLike;
      // findViewById is generic, so assigning its result to a typed local casts it; a view of the
      // wrong class under a required ID throws ClassCastException instead of taking the missing-ID
      // path.
      LottieAnimationView animationDoubleLike = rootView.findViewById(id);
      if (animationDoubleLike == null) {
        break missingId;
      }

      id = R.id.animationLike;
      LottieAnimationView animationLike = rootView.findViewById(id);
      if (animationLike == null) {
        break missingId;
      }

      id = R.id.animationSuperLike;
      LottieAnimationView animationSuperLike = rootView.findViewById(id);
      if (animationSuperLike == null) {
        break missingId;
      }

      id = R.id.buttonSuperLike;
      AppCompatButton buttonSuperLike = rootView.findViewById(id);
      if (buttonSuperLike == null) {
        break missingId;
      }

      id = R.id.containerAnimationBackground;
      View containerAnimationBackground = rootView.findViewById(id);
      if (containerAnimationBackground == null) {
        break missingId;
      }

      id = R.id.containerGemsCountToolbar;
      LinearLayout containerGemsCountToolbar = rootView.findViewById(id);
      if (containerGemsCountToolbar == null) {
        break missingId;
      }

      id = R.id.containerGemsPromotionOffer;
      // The implicit cast makes the layout element under this ID have to be a CountdownView, even
      // though the name suggests a container.
      CountdownView containerGemsPromotionOffer = rootView.findViewById(id);
      if (containerGemsPromotionOffer == null) {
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

      id = R.id.imageButtonBlock;
      ImageButton imageButtonBlock = rootView.findViewById(id);
      if (imageButtonBlock == null) {
        break missingId;
      }

      id = R.id.imageButtonCloseWriteMessage;
      ImageButton imageButtonCloseWriteMessage = rootView.findViewById(id);
      if (imageButtonCloseWriteMessage == null) {
        break missingId;
      }

      id = R.id.imageButtonLeaveCall;
      ImageButton imageButtonLeaveCall = rootView.findViewById(id);
      if (imageButtonLeaveCall == null) {
        break missingId;
      }

      id = R.id.imageButtonLike;
      ImageButton imageButtonLike = rootView.findViewById(id);
      if (imageButtonLike == null) {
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

      id = R.id.imageButtonSuperLike;
      ImageButton imageButtonSuperLike = rootView.findViewById(id);
      if (imageButtonSuperLike == null) {
        break missingId;
      }

      id = R.id.imageButtonWriteMessage;
      ImageButton imageButtonWriteMessage = rootView.findViewById(id);
      if (imageButtonWriteMessage == null) {
        break missingId;
      }

      // Lookups continue in the same field order, so if both this view and one later in the list
      // are missing, only this one's ID appears in the message.
      id = R.id.imageViewConnectedUserFlag;
      ImageView imageViewConnectedUserFlag = rootView.findViewById(id);
      if (imageViewConnectedUserFlag == null) {
        break missingId;
      }

      id = R.id.imageViewGemsOfferIcon;
      ImageView imageViewGemsOfferIcon = rootView.findViewById(id);
      if (imageViewGemsOfferIcon == null) {
        break missingId;
      }

      id = R.id.imageViewGift;
      ImageView imageViewGift = rootView.findViewById(id);
      if (imageViewGift == null) {
        break missingId;
      }

      id = R.id.recyclerViewCallTextChat;
      RecyclerView recyclerViewCallTextChat = rootView.findViewById(id);
      if (recyclerViewCallTextChat == null) {
        break missingId;
      }

      id = R.id.textViewConnectedUserInfo;
      TextView textViewConnectedUserInfo = rootView.findViewById(id);
      if (textViewConnectedUserInfo == null) {
        break missingId;
      }

      id = R.id.textViewConnectedUserName;
      TextView textViewConnectedUserName = rootView.findViewById(id);
      if (textViewConnectedUserName == null) {
        break missingId;
      }

      id = R.id.textViewGemsCountToolbar;
      TextView textViewGemsCountToolbar = rootView.findViewById(id);
      if (textViewGemsCountToolbar == null) {
        break missingId;
      }

      id = R.id.textViewGemsOfferCount;
      TextView textViewGemsOfferCount = rootView.findViewById(id);
      if (textViewGemsOfferCount == null) {
        break missingId;
      }

      id = R.id.textViewGemsOfferPrice;
      TextView textViewGemsOfferPrice = rootView.findViewById(id);
      if (textViewGemsOfferPrice == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed; the argument order must match the private
      // constructor's parameters exactly, since several adjacent parameters share a type and a
      // swap would still compile.
      return new FragmentVideoCallBinding((ConstraintLayout) rootView, animationDoubleLike,
          animationLike, animationSuperLike, buttonSuperLike, containerAnimationBackground,
          containerGemsCountToolbar, containerGemsPromotionOffer, containerWriteMessage,
          editTextWriteMessage, imageButtonBlock, imageButtonCloseWriteMessage, imageButtonLeaveCall,
          imageButtonLike, imageButtonSendGift, imageButtonSendMessage, imageButtonSuperLike,
          imageButtonWriteMessage, imageViewConnectedUserFlag, imageViewGemsOfferIcon,
          imageViewGift, recyclerViewCallTextChat, textViewConnectedUserInfo,
          textViewConnectedUserName, textViewGemsCountToolbar, textViewGemsOfferCount,
          textViewGemsOfferPrice);
    }
    // Because id was set just before the failed lookup, this resolves to the name of the first
    // missing view, in package:type/entry form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
