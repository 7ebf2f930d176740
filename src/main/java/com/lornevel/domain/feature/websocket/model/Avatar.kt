/*
 * Holds an avatar's name and uuid, plus a url that may be null.
 */
package com.lornevel.domain.feature.websocket.model

data class Avatar(
    val name: String,
    val uuid: String,
    val url: String?
)
