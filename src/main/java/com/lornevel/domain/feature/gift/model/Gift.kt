/*
 * Holds a gift's ids, name, preview and full images, and its price in gems.
 */
package com.lornevel.domain.feature.gift.model

import com.lornevel.domain.feature.file.model.ImageFile

data class Gift(
    val id: Long,
    val uid: String,
    val name: String,
    val preview: ImageFile,
    val image: ImageFile,
    val gemsPrice: Int,
)
