/*
 * Deletes the photo file of the given profile photo update each time it is invoked with a
 * UserDetail result, whether that result is a success or a failure.
 */
package com.lornevel.infrastructure.feature.user.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.model.ProfilePhotoUpdate
import com.lornevel.domain.feature.user.model.UserDetail

private class ProfilePhotoFileDeleter(private val data: ProfilePhotoUpdate) : (Result<UserDetail>) -> Unit {
    override fun invoke(result: Result<UserDetail>) {
        data.photoFile.delete()
    }
}
