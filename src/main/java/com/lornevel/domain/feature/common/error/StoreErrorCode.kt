/*
 * Numeric ErrorCode value for store purchases that fail for lack of gems.
 */
package com.lornevel.domain.feature.common.error

import com.lornevel.domain.codebase.result.ErrorCode

enum class StoreErrorCode(
    override val value: Int
) : ErrorCode {
    NOT_ENOUGH_GEMS(1),
}
