/*
 * Holds one mutable flag, onlineSectionEnabledAndroid, which defaults to false.
 */
package com.lornevel.infrastructure.feature.user.model

class ConfigDto {
    var onlineSectionEnabledAndroid = false
}
