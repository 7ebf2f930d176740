/*
 * Enumerates four fixed reasons that can be given when blocking someone.
 */
package com.lornevel.domain.feature.websocket.model

enum class BlockReason {
  SEXUAL_BEHAVIOR, INCORRECT_AGE, INCORRECT_GENDER, RUDE_BULLYING
}
