/*
 * Binds the block-user layout: a ConstraintLayout root with a title text and four AppCompatButton
 * views, one per reason shown by their IDs. Both inflate overloads finish in bind, which resolves
 * all five children by ID in a fixed order. The first lookup that returns null stops the search
 * and ends in an exception naming that ID, so a complete binding always holds all five views.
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

public final class LayoutBlockVideoUserBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, and the public fields below are all
     * found inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton buttonIncorrectAge;

    @NonNull
    public final AppCompatButton buttonIncorrectGender;

    @NonNull
    public final AppCompatButton buttonRudeBullying;

    @NonNull
    public final AppCompatButton buttonSexualBehavior;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Private, so instances come only from bind, after all five lookups have returned non-null
     * views.
     */
    private LayoutBlockVideoUserBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatButton buttonIncorrectAge,
                                        @NonNull AppCompatButton buttonIncorrectGender,
                                        @NonNull AppCompatButton buttonRudeBullying,
                                        @NonNull AppCompatButton buttonSexualBehavior,
                                        @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonIncorrectAge = buttonIncorrectAge;
        this.buttonIncorrectGender = buttonIncorrectGender;
        this.buttonRudeBullying = buttonRudeBullying;
        this.buttonSexualBehavior = buttonSexualBehavior;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBlockVideoUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBlockVideoUserBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is a separate addView step, so the root's
        // layout params come from parent when it is given, and attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_block_video_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBlockVideoUserBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // Lookups run in declaration order, and only the first missing ID is reported: if both
        // buttonIncorrectGender and textViewTitle are absent, the message names
        // buttonIncorrectGender.
        missingId: {
            id = R.id.buttonIncorrectAge;
            AppCompatButton buttonIncorrectAge = rootView.findViewById(id);
            if (buttonIncorrectAge == null) {
                break missingId;
            }

            id = R.id.buttonIncorrectGender;
            AppCompatButton buttonIncorrectGender = rootView.findViewById(id);
            if (buttonIncorrectGender == null) {
                break missingId;
            }

            id = R.id.buttonRudeBullying;
            AppCompatButton buttonRudeBullying = rootView.findViewById(id);
            if (buttonRudeBullying == null) {
                break missingId;
            }

            id = R.id.buttonSexualBehavior;
            AppCompatButton buttonSexualBehavior = rootView.findViewById(id);
            if (buttonSexualBehavior == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = rootView.findViewById(id);
            if (textViewTitle == null) {
                break missingId;
            }

            // The cast requires the passed view itself to be a ConstraintLayout; bind on a view of
            // another type fails here with ClassCastException even when every child lookup
            // succeeded.
            return new LayoutBlockVideoUserBinding((ConstraintLayout) rootView, buttonIncorrectAge,
                    buttonIncorrectGender, buttonRudeBullying, buttonSexualBehavior, textViewTitle);
        }
        // Only a break reaches this point, so id is always one of the five IDs above, and
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
