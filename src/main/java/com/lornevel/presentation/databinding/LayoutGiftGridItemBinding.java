/*
 * Binds a gift grid row: a ConstraintLayout root holding four GiftStoreItemView cells. Both
 * inflate overloads end in bind, which finds the four cells by ID in order giftItem1 to giftItem4.
 * The first missing cell stops binding with an exception naming its ID, so a built binding always
 * has all four cells.
 */
package com.lornevel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.presentation.R;
import com.lornevel.presentation.feature.gift.view.component.GiftStoreItemView;

public final class LayoutGiftGridItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view given to bind, and the four cells are all found inside
     * it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each of the four cells is a separate field found by its own ID; a caller filling the grid
     * addresses them one by one.
     */
    @NonNull
    public final GiftStoreItemView giftItem1;

    @NonNull
    public final GiftStoreItemView giftItem2;

    @NonNull
    public final GiftStoreItemView giftItem3;

    @NonNull
    public final GiftStoreItemView giftItem4;

    /**
     * Private, so every instance comes from bind and carries four non-null cells.
     */
    private LayoutGiftGridItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull GiftStoreItemView giftItem1,
                                      @NonNull GiftStoreItemView giftItem2,
                                      @NonNull GiftStoreItemView giftItem3,
                                      @NonNull GiftStoreItemView giftItem4) {
        this.rootView = rootView;
        this.giftItem1 = giftItem1;
        this.giftItem2 = giftItem2;
        this.giftItem3 = giftItem3;
        this.giftItem4 = giftItem4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGiftGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGiftGridItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached; when attachToParent is true the root is added by addView
        // afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_gift_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGiftGridItemBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // Lookups stop at the first null. For example, with giftItem1 and giftItem2 present and
        // giftItem3 absent, id is R.id.giftItem3 when control leaves the block.
        missingId: {
            id = R.id.giftItem1;
            GiftStoreItemView giftItem1 = rootView.findViewById(id);
            if (giftItem1 == null) {
                break missingId;
            }

            id = R.id.giftItem2;
            GiftStoreItemView giftItem2 = rootView.findViewById(id);
            if (giftItem2 == null) {
                break missingId;
            }

            id = R.id.giftItem3;
            GiftStoreItemView giftItem3 = rootView.findViewById(id);
            if (giftItem3 == null) {
                break missingId;
            }

            id = R.id.giftItem4;
            GiftStoreItemView giftItem4 = rootView.findViewById(id);
            if (giftItem4 == null) {
                break missingId;
            }

            // The cast requires the bound view itself to be a ConstraintLayout, otherwise
            // ClassCastException is thrown even though all cells were found.
            return new LayoutGiftGridItemBinding((ConstraintLayout) rootView, giftItem1, giftItem2,
                    giftItem3, giftItem4);
        }
        // Only reached by a break, so id always names the one cell whose lookup failed, converted
        // to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
