/*
 * Three singleton outcomes of a direct-message purchase: success, not enough gems, or failure.
 */
package com.lornevel.presentation.feature.textchat.event

sealed class PurchaseDirectMessagesState {

    object Success : PurchaseDirectMessagesState()

    object NotEnoughGems : PurchaseDirectMessagesState()

    object Failed : PurchaseDirectMessagesState()

}
