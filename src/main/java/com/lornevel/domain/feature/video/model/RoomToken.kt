/*
 * Wraps a video room token; equal when the token strings match.
 */
package com.lornevel.domain.feature.video.model

data class RoomToken(val token: String)
