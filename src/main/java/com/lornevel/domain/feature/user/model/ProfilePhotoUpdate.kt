/*
 * Carries the image file to use as the user's new profile photo.
 */
package com.lornevel.domain.feature.user.model

import java.io.File

data class ProfilePhotoUpdate(val photoFile: File)
