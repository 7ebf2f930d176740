/*
 * Binds the gem store products block, whose content is inflated into a caller-supplied parent that
 * then serves as the binding's root. The block holds a top offer area with an image, a gem count,
 * discount texts and a purchase button, together with six GemStoreItemView products and two
 * LinearLayout row containers. inflate adds the layout's content to the parent and calls bind on
 * that same parent. bind can also be called on a parent that already holds these views; it
 * resolves fourteen children by ID and throws, naming the first absent ID, if any is missing.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;
import com.lornevel.presentation.feature.store.view.component.GemStoreItemView;

import java.util.Objects;

public final class LayoutGemsStoreProductsBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever view bind received; after inflate this is the
     * parent passed in, not a view created from this layout.
     */
    @NonNull
    private final View rootView;

    /**
     * The purchase button belonging to the top offer area.
     */
    @NonNull
    public final AppCompatButton buttonPurchaseGemsTopOffer;

    @NonNull
    public final LinearLayout containerFirstRow;

    @NonNull
    public final LinearLayout containerSecondRow;

    /**
     * Found by ID in the parent, unlike the item binding, where a field with the same name is the
     * item's root.
     */
    @NonNull
    public final ConstraintLayout containerTopOffer;

    /**
     * Each of the six product fields is found separately by its own ID; bind does not check which
     * row container a product sits in.
     */
    @NonNull
    public final GemStoreItemView gemsStoreItemProduct1;

    @NonNull
    public final GemStoreItemView gemsStoreItemProduct2;

    @NonNull
    public final GemStoreItemView gemsStoreItemProduct3;

    @NonNull
    public final GemStoreItemView gemsStoreItemProduct4;

    @NonNull
    public final GemStoreItemView gemsStoreItemProduct5;

    @NonNull
    public final GemStoreItemView gemsStoreItemProduct6;

    @NonNull
    public final ImageView imageViewTopGems;

    @NonNull
    public final TextView textViewDiscount;

    @NonNull
    public final TextView textViewGemDiscountTag;

    @NonNull
    public final TextView textViewGemsCountValue;

    /**
     * Private, so instances come only from bind, after all fourteen lookups have returned non-null
     * views.
     */
    private LayoutGemsStoreProductsBinding(@NonNull View rootView,
                                           @NonNull AppCompatButton buttonPurchaseGemsTopOffer,
                                           @NonNull LinearLayout containerFirstRow,
                                           @NonNull LinearLayout containerSecondRow,
                                           @NonNull ConstraintLayout containerTopOffer,
                                           @NonNull GemStoreItemView gemsStoreItemProduct1,
                                           @NonNull GemStoreItemView gemsStoreItemProduct2,
                                           @NonNull GemStoreItemView gemsStoreItemProduct3,
                                           @NonNull GemStoreItemView gemsStoreItemProduct4,
                                           @NonNull GemStoreItemView gemsStoreItemProduct5,
                                           @NonNull GemStoreItemView gemsStoreItemProduct6,
                                           @NonNull ImageView imageViewTopGems,
                                           @NonNull TextView textViewDiscount,
                                           @NonNull TextView textViewGemDiscountTag,
                                           @NonNull TextView textViewGemsCountValue) {
        this.rootView = rootView;
        this.buttonPurchaseGemsTopOffer = buttonPurchaseGemsTopOffer;
        this.containerFirstRow = containerFirstRow;
        this.containerSecondRow = containerSecondRow;
        this.containerTopOffer = containerTopOffer;
        this.gemsStoreItemProduct1 = gemsStoreItemProduct1;
        this.gemsStoreItemProduct2 = gemsStoreItemProduct2;
        this.gemsStoreItemProduct3 = gemsStoreItemProduct3;
        this.gemsStoreItemProduct4 = gemsStoreItemProduct4;
        this.gemsStoreItemProduct5 = gemsStoreItemProduct5;
        this.gemsStoreItemProduct6 = gemsStoreItemProduct6;
        this.imageViewTopGems = imageViewTopGems;
        this.textViewDiscount = textViewDiscount;
        this.textViewGemDiscountTag = textViewGemDiscountTag;
        this.textViewGemsCountValue = textViewGemsCountValue;
    }

    /**
     * Returns the parent the content was inflated into, so callers that add this root elsewhere
     * would be moving the parent, not the block.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The only inflate entry. It requires a parent because the content is attached to that parent
     * and the parent becomes the binding's root.
     */
    @NonNull
    public static LayoutGemsStoreProductsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        // Fails with a message naming "parent" before inflation starts, so a null parent never
        // reaches the inflater.
        Objects.requireNonNull(parent, "parent");
        // Passing a non-null root with no attach flag makes LayoutInflater attach the inflated
        // content to parent; the returned view is discarded because bind looks up the children
        // through parent.
        inflater.inflate(R.layout.layout_gems_store_products, parent);
        // bind searches the whole parent, so it finds the views just added along with any other
        // children the parent already has.
        return bind(parent);
    }

    /**
     * Accepts any View with no cast, so the only failure mode is a missing ID, never a type
     * mismatch on the root.
     */
    @NonNull
    public static LayoutGemsStoreProductsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // Fourteen lookups run in declaration order; the first that returns null breaks out, so
        // only one missing ID is ever reported.
        missingId: {
            id = R.id.buttonPurchaseGemsTopOffer;
            AppCompatButton buttonPurchaseGemsTopOffer = rootView.findViewById(id);
            if (buttonPurchaseGemsTopOffer == null) {
                break missingId;
            }

            id = R.id.containerFirstRow;
            LinearLayout containerFirstRow = rootView.findViewById(id);
            if (containerFirstRow == null) {
                break missingId;
            }

            id = R.id.containerSecondRow;
            LinearLayout containerSecondRow = rootView.findViewById(id);
            if (containerSecondRow == null) {
                break missingId;
            }

            id = R.id.containerTopOffer;
            ConstraintLayout containerTopOffer = rootView.findViewById(id);
            if (containerTopOffer == null) {
                break missingId;
            }

            // The six product lookups follow the numbering in their IDs, so if products 3 and 5
            // are both missing, the message names gemsStoreItemProduct3.
            id = R.id.gemsStoreItemProduct1;
            GemStoreItemView gemsStoreItemProduct1 = rootView.findViewById(id);
            if (gemsStoreItemProduct1 == null) {
                break missingId;
            }

            id = R.id.gemsStoreItemProduct2;
            GemStoreItemView gemsStoreItemProduct2 = rootView.findViewById(id);
            if (gemsStoreItemProduct2 == null) {
                break missingId;
            }

            id = R.id.gemsStoreItemProduct3;
            GemStoreItemView gemsStoreItemProduct3 = rootView.findViewById(id);
            if (gemsStoreItemProduct3 == null) {
                break missingId;
            }

            id = R.id.gemsStoreItemProduct4;
            GemStoreItemView gemsStoreItemProduct4 = rootView.findViewById(id);
            if (gemsStoreItemProduct4 == null) {
                break missingId;
            }

            id = R.id.gemsStoreItemProduct5;
            GemStoreItemView gemsStoreItemProduct5 = rootView.findViewById(id);
            if (gemsStoreItemProduct5 == null) {
                break missingId;
            }

            id = R.id.gemsStoreItemProduct6;
            GemStoreItemView gemsStoreItemProduct6 = rootView.findViewById(id);
            if (gemsStoreItemProduct6 == null) {
                break missingId;
            }

            id = R.id.imageViewTopGems;
            ImageView imageViewTopGems = rootView.findViewById(id);
            if (imageViewTopGems == null) {
                break missingId;
            }

            id = R.id.textViewDiscount;
            TextView textViewDiscount = rootView.findViewById(id);
            if (textViewDiscount == null) {
                break missingId;
            }

            id = R.id.textViewGemDiscountTag;
            TextView textViewGemDiscountTag = rootView.findViewById(id);
            if (textViewGemDiscountTag == null) {
                break missingId;
            }

            id = R.id.textViewGemsCountValue;
            TextView textViewGemsCountValue = rootView.findViewById(id);
            if (textViewGemsCountValue == null) {
                break missingId;
            }

            // rootView is passed through unchanged, keeping getRoot equal to the view given to
            // bind.
            return new LayoutGemsStoreProductsBinding(rootView, buttonPurchaseGemsTopOffer,
                    containerFirstRow, containerSecondRow, containerTopOffer, gemsStoreItemProduct1,
                    gemsStoreItemProduct2, gemsStoreItemProduct3, gemsStoreItemProduct4,
                    gemsStoreItemProduct5, gemsStoreItemProduct6, imageViewTopGems, textViewDiscount,
                    textViewGemDiscountTag, textViewGemsCountValue);
        }
        // Reached only by a break, with id set to the ID whose lookup failed; getResourceName
        // turns it into the name shown in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
