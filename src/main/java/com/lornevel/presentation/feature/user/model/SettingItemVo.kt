/*
 * Models the rows of the settings list, each holding a string resource and, for link rows, an icon
 * or a click callback. The subclasses are data classes, so areItemsTheSame compares them by value.
 */
package com.lornevel.presentation.feature.user.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class SettingItemVo {

    /**
     * Items of different subclasses are never the same. Items of the same subclass compare all
     * properties, so two link items with different lambda instances count as different.
     */
    fun areItemsTheSame(conversationVo: SettingItemVo): Boolean {
        return when {
            (this is Header && conversationVo is Header) -> {
                conversationVo == this
            }
            (this is SettingItemLink && conversationVo is SettingItemLink) -> {
                conversationVo == this
            }
            (this is SettingItemSwitch && conversationVo is SettingItemSwitch) -> {
                conversationVo == this
            }
            (this is SettingSimpleItemLink && conversationVo is SettingSimpleItemLink) -> {
                conversationVo == this
            }
            else -> false
        }
    }

    data class Header(
        @StringRes val textRes: Int
    ) : SettingItemVo()

    data class SettingItemLink(
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int,
        val linkClickAction: () -> Unit
    ) : SettingItemVo()

    data class SettingSimpleItemLink(
        @StringRes val textRes: Int,
        val linkClickAction: () -> Unit
    ) : SettingItemVo()

    data class SettingItemSwitch(
        @StringRes val textRes: Int,
    ) : SettingItemVo()
}
