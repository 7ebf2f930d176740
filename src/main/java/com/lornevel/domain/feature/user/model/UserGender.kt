/*
 * Two values, used for a user's own gender and their preferred one.
 */
package com.lornevel.domain.feature.user.model

enum class UserGender {
    MALE,
    FEMALE
}
