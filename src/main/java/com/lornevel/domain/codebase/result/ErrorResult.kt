/*
 * Describes a failure; every field may be null, so ErrorResult() is valid.
 */
package com.lornevel.domain.codebase.result

data class ErrorResult(
    val code: ErrorCode? = null,
    val message: String? = null,
    val throwable: Throwable? = null,
    val info: String? = null,
)
