/*
 * A mutable chat user profile that is built empty and filled by setters.
 */
package com.lornevel.infrastructure.feature.textchat.model

class ChatUserDto {
    var name: String = ""

    var birth: String? = null

    var country: String? = null

    var gender: String = "MALE"

    var avatar: String? = null

    var callPrice: Int = 0

    @JvmField
    var isOnline: Boolean = false

    var premium: Boolean = false
}
