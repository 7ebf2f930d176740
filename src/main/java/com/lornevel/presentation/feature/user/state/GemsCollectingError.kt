/*
 * Sealed error type for gem collecting; CollectingFailed is a stateless singleton.
 */
package com.lornevel.presentation.feature.user.state

sealed class GemsCollectingError {
    object CollectingFailed : GemsCollectingError()
}
