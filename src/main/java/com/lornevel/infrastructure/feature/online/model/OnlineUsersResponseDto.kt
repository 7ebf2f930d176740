/*
 * Gson model of one page of the online-users listing. It holds the page index and size, page and
 * item totals, links to neighbouring pages, and that page's OnlineUserDto items. Each property is
 * bound to a snake_case JSON key.
 */
package com.lornevel.infrastructure.feature.online.model

import com.google.gson.annotations.SerializedName

data class OnlineUsersResponseDto(
    @SerializedName("current_page")
    val currentPage: Int,

    @SerializedName("current_page_size")
    val currentPageSize: Int,

    @SerializedName("pages_total")
    val pagesTotal: Int,

    @SerializedName("items_count")
    val itemsCount: Int,

    @SerializedName("items_count_total")
    val itemsCountTotal: Int,

    @SerializedName("next_link")
    val nextLink: String,

    @SerializedName("prev_link")
    val prevLink: String,

    @SerializedName("items")
    val items: List<OnlineUserDto>
)
