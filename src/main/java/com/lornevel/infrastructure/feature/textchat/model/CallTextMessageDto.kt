/*
 * A chat message record built with no arguments, then filled property by property.
 */
package com.lornevel.infrastructure.feature.textchat.model

class CallTextMessageDto {

    var created: Long = 0
        set(value) {
            field = value
        }

    /**
     * `lateinit`: reading `body` or `sender` before it is assigned throws.
     */
    lateinit var body: String

    lateinit var sender: String

    var senderName: String? = null
}
