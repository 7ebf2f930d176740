/*
 * Binds a gem store item laid out in a FrameLayout: an item icon, a best-offer tag, discount, gem
 * count and price texts. Both inflate overloads end in bind. bind uses the root view itself as
 * containerTopOffer and resolves the other five children by ID, throwing with the name of the
 * first ID that is absent.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;

public final class LayoutGemStoreItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as containerTopOffer.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Set to the root itself in bind rather than found by ID, so it can never be the cause of a
     * missing-view exception.
     */
    @NonNull
    public final FrameLayout containerTopOffer;

    @NonNull
    public final ImageView imageViewItemIcon;

    @NonNull
    public final TextView textViewBestOfferTag;

    @NonNull
    public final TextView textViewDiscount;

    @NonNull
    public final TextView textViewGemsCountValue;

    @NonNull
    public final TextView textViewPrice;

    /**
     * Private, so every instance goes through bind and holds non-null views in every field.
     */
    private LayoutGemStoreItemBinding(@NonNull FrameLayout rootView,
                                      @NonNull FrameLayout containerTopOffer, @NonNull ImageView imageViewItemIcon,
                                      @NonNull TextView textViewBestOfferTag, @NonNull TextView textViewDiscount,
                                      @NonNull TextView textViewGemsCountValue, @NonNull TextView textViewPrice) {
        this.rootView = rootView;
        this.containerTopOffer = containerTopOffer;
        this.imageViewItemIcon = imageViewItemIcon;
        this.textViewBestOfferTag = textViewBestOfferTag;
        this.textViewDiscount = textViewDiscount;
        this.textViewGemsCountValue = textViewGemsCountValue;
        this.textViewPrice = textViewPrice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGemStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGemStoreItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, with parent used only for layout params; attaching, when
        // asked for, is a separate addView call, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_gem_store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGemStoreItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        missingId: {
            // Taking the root as containerTopOffer casts before any lookup, so a root that is not
            // a FrameLayout throws ClassCastException before any ID is checked.
            FrameLayout containerTopOffer = (FrameLayout) rootView;

            // The remaining lookups run in a fixed order; the first one that returns null breaks
            // out with id set to that lookup's ID.
            id = R.id.imageViewItemIcon;
            ImageView imageViewItemIcon = rootView.findViewById(id);
            if (imageViewItemIcon == null) {
                break missingId;
            }

            id = R.id.textViewBestOfferTag;
            TextView textViewBestOfferTag = rootView.findViewById(id);
            if (textViewBestOfferTag == null) {
                break missingId;
            }

            id = R.id.textViewDiscount;
            TextView textViewDiscount = rootView.findViewById(id);
            if (textViewDiscount == null) {
                break missingId;
            }

            id = R.id.textViewGemsCountValue;
            TextView textViewGemsCountValue = rootView.findViewById(id);
            if (textViewGemsCountValue == null) {
                break missingId;
            }

            id = R.id.textViewPrice;
            TextView textViewPrice = rootView.findViewById(id);
            if (textViewPrice == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field, so rootView and
            // containerTopOffer refer to the same FrameLayout.
            return new LayoutGemStoreItemBinding((FrameLayout) rootView, containerTopOffer,
                    imageViewItemIcon, textViewBestOfferTag, textViewDiscount, textViewGemsCountValue,
                    textViewPrice);
        }
        // For example, if textViewDiscount is absent, the lookups before it succeed, id holds
        // R.id.textViewDiscount, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
