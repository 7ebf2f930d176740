/*
 * Lists seven states or outcomes a call can have, including report and block.
 */
package com.lornevel.domain.feature.video.model

enum class CallTermination {
    WAITING, ACCEPTED, DECLINED, FINISHED, DISCONNECTED, REPORT, BLOCK
}
