/*
 * Stores which gem promotion product is current in SharedPreferences and steps through a fixed,
 * ordered list of product ids. Reading falls back to the first id when nothing is stored.
 * Consuming reads the current id, finds its position and writes the following id. clearData
 * empties the preferences file, so the sequence starts again at the first id.
 */
package com.lornevel.infrastructure.feature.store.storage

import android.content.Context
import android.content.SharedPreferences

class StoreDataStorage(context: Context) {

    companion object {
        private const val KEY_CURRENT_PROMOTION_ITEM = "KEY_CURRENT_PROMOTION_ITEM"
        private val promotionStoreItem = arrayOf(
            "com.lornevel.omgg.gems.600",
            "com.lornevel.omgg.gems.1200",
            "com.lornevel.omgg.gems.2500",
            "com.lornevel.omgg.gems.5000"
        )
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("store_preferences", Context.MODE_PRIVATE)

    fun getCurrentPromotionItemId(): String? {
        return prefs.getString(KEY_CURRENT_PROMOTION_ITEM, promotionStoreItem[0])
    }

    private fun setCurrentPromotionItemId(itemId: String) {
        prefs.edit().putString(KEY_CURRENT_PROMOTION_ITEM, itemId).apply()
    }

    // Moves on to the next promotion item; the last one stays once reached
    fun consumeCurrentPromotionItem() {
        val currentItemId = getCurrentPromotionItemId() ?: return

        // An id that is not in the list gives -1 here, so the else branch writes index 0, the
        // first item.
        val currentItemIndex = promotionStoreItem.indexOfFirst { it == currentItemId }

        if (currentItemIndex >= promotionStoreItem.size - 1) {
            setCurrentPromotionItemId(promotionStoreItem[promotionStoreItem.size - 1])
        } else {
            setCurrentPromotionItemId(promotionStoreItem[currentItemIndex + 1])
        }
    }

    fun clearData() = prefs.edit().clear().apply()
}
