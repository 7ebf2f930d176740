/*
 * Numeric ErrorCode values for photo uploads rejected by content or face checks.
 */
package com.lornevel.domain.feature.common.error

import com.lornevel.domain.codebase.result.ErrorCode

enum class PhotoUploadErrorCode(
    override val value: Int
) : ErrorCode {
    NSFW_DETECTED(101),
    FACE_NOT_DETECTED(102)
}
