package com.lornevel.domain.codebase.result

/**
 * A numeric error code that an [ErrorResult] carries.
 */
interface ErrorCode {
    val value: Int
}
