/*
 * Binds a single gift item: a ConstraintLayout root holding a gift icon, a gift name and a gift
 * price. Both inflate overloads end in bind, which resolves the three children by ID in that
 * order. The first one missing ends binding with an exception naming its ID, so a built binding
 * always holds all three views.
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

public final class LayoutGiftItemBinding implements ViewBinding {
    /**
     * Returned by getRoot and is the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageViewGiftIcon;

    @NonNull
    public final TextView textViewGiftName;

    @NonNull
    public final TextView textViewGiftPrice;

    /**
     * Private, so instances come only from bind, after all three lookups have succeeded.
     */
    private LayoutGiftItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView imageViewGiftIcon,
                                  @NonNull TextView textViewGiftName, @NonNull TextView textViewGiftPrice) {
        this.rootView = rootView;
        this.imageViewGiftIcon = imageViewGiftIcon;
        this.textViewGiftName = textViewGiftName;
        this.textViewGiftPrice = textViewGiftPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGiftItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; parent only supplies layout params, and attaching is
        // a separate addView call that needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_gift_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGiftItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // A null from any lookup breaks out of this block with id still holding that lookup's ID,
        // skipping the constructor.
        missingId: {
            id = R.id.imageViewGiftIcon;
            ImageView imageViewGiftIcon = rootView.findViewById(id);
            if (imageViewGiftIcon == null) {
                break missingId;
            }

            id = R.id.textViewGiftName;
            TextView textViewGiftName = rootView.findViewById(id);
            if (textViewGiftName == null) {
                break missingId;
            }

            id = R.id.textViewGiftPrice;
            TextView textViewGiftPrice = rootView.findViewById(id);
            if (textViewGiftPrice == null) {
                break missingId;
            }

            // The cast requires the bound view to be a ConstraintLayout; any other type throws
            // ClassCastException after the lookups have passed.
            return new LayoutGiftItemBinding((ConstraintLayout) rootView, imageViewGiftIcon,
                    textViewGiftName, textViewGiftPrice);
        }
        // For example, if textViewGiftName is found but textViewGiftPrice is not, id is
        // R.id.textViewGiftPrice and its resource name appears in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
