package com.lornevel.presentation.codebase.util

import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.websocket.model.VideoUser

/**
 * Short info is age and country
 */
fun ChatUser.shortAdditionalInfo() = "${birth?.let { age(it) } ?: ""}, ${country ?: ""}"

/**
 * Short info is age and country
 */
fun VideoUser.shortAdditionalInfo() = "${age(birth)}, ${region?.country ?: ""}"

/**
 * Additional info is age and region name
 */
fun VideoUser.additionalInfo() = "${age(birth)}, ${region?.name ?: ""}"
