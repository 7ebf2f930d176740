/*
 * A match record whose three string fields are `lateinit` and throw if read while unset.
 */
package com.lornevel.infrastructure.feature.textchat.model

class MatchedUserDto {

    var created: Long = 0
        set(value) {
            field = value
        }

    lateinit var id: String

    lateinit var type: String

    lateinit var counterType: String
}
