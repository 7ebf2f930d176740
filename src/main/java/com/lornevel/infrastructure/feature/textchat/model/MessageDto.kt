/*
 * A message record with a creation time plus a type, sender and body that are all `lateinit`
 * strings.
 */
package com.lornevel.infrastructure.feature.textchat.model

class MessageDto {
    var created: Long = 0
        set(value) {
            field = value
        }

    lateinit var type: String

    lateinit var sender: String

    lateinit var body: String
}
