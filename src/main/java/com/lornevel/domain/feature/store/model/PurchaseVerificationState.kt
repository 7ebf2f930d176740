/*
 * A closed set of purchase verification states, with gem and subscription groups that each have
 * success, failure and in-progress objects. An exhaustive when over it must handle all six.
 */
package com.lornevel.domain.feature.store.model

sealed class PurchaseVerificationState {
    object PurchaseGemsVerificationSuccess : PurchaseVerificationState()
    object PurchaseGemsVerificationFailed : PurchaseVerificationState()
    object PurchaseGemsVerificationInProgress : PurchaseVerificationState()

    object PurchaseSubscriptionVerificationSuccess : PurchaseVerificationState()
    object PurchaseSubscriptionVerificationFailed : PurchaseVerificationState()

    object PurchaseSubscriptionVerificationInProgress : PurchaseVerificationState()
}
