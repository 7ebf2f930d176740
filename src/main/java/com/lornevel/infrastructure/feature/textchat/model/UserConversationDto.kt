/*
 * A per-user Firebase Realtime Database record holding conversation and blocked lists, plus a map
 * form of the same four keys.
 */
package com.lornevel.infrastructure.feature.textchat.model

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class UserConversationDto {

    var created: Long  = 0

    var conversations: MutableList<String>? = null

    var blocked: MutableList<String>? = null

    var deleted: String? = null

    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "created" to created,
            "conversations" to conversations,
            "blocked" to blocked,
            "deleted" to deleted
        )
    }
}
