/*
 * Binds a benefit row layout whose ConstraintLayout root holds an icon image and a description
 * text. Both inflate overloads end in bind, and a caller can also pass an already inflated view
 * straight to bind. bind resolves each child by ID and throws, naming the first absent ID, if any
 * lookup fails.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutBenefitItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textViewDescription;

    /**
     * Private, so every instance comes from bind, which has already checked that both child views
     * were found.
     */
    private LayoutBenefitItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView imageIcon, @NonNull TextView textViewDescription) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.textViewDescription = textViewDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and passes parent only so layout params can be made from it;
        // attaching happens separately through addView, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_benefit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBenefitItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block, skipping the constructor and reaching the
        // shared error path with id still holding the ID that failed.
        missingId: {
            id = R.id.imageIcon;
            ImageView imageIcon = rootView.findViewById(id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            TextView textViewDescription = rootView.findViewById(id);
            if (textViewDescription == null) {
                break missingId;
            }

            // The cast assumes the passed view is a ConstraintLayout; any other root type throws
            // ClassCastException here rather than the missing-view exception.
            return new LayoutBenefitItemBinding((ConstraintLayout) rootView, imageIcon,
                    textViewDescription);
        }
        // Reached only by a break. For example, if imageIcon is found but textViewDescription is
        // not, id is R.id.textViewDescription and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
