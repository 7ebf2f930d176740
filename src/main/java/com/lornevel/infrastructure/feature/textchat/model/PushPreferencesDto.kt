/*
 * A push mute flag exposed through `@JvmField` as a plain Java field; it defaults to false.
 */
package com.lornevel.infrastructure.feature.textchat.model

class PushPreferencesDto {
    @JvmField
    var isMuted: Boolean = false
}
