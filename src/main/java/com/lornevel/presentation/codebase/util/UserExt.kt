package com.lornevel.presentation.codebase.util

import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.websocket.model.VideoUser

/**
 * Short info is age and country
 */
fun ChatUser.shortAdditionalInfo() = "${birth?.age() ?: ""}, ${country ?: ""}"

/**
 * Short info is age and country
 */
fun VideoUser.shortAdditionalInfo() = "${birth.age()}, ${region?.country ?: ""}"

/**
 * Additional info is age and region name
 */
fun VideoUser.additionalInfo() = "${birth.age()}, ${region?.name ?: ""}"
