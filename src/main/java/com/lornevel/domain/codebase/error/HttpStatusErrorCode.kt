package com.lornevel.domain.codebase.error

import com.lornevel.domain.codebase.result.ErrorCode

/**
 * HTTP statuses of failed backend calls that callers tell apart.
 */
enum class HttpStatusErrorCode(override val value: Int) : ErrorCode {
    FORBIDDEN(403),
}
