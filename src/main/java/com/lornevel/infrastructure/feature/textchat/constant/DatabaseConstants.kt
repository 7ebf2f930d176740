/*
 * Declares DatabaseConstants, an object with no members.
 */
package com.lornevel.infrastructure.feature.textchat.constant

object DatabaseConstants
