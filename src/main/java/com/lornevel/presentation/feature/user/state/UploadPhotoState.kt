/*
 * Photo upload outcomes as stateless singletons: in progress, success, generic failure, or the
 * face and NSFW detection results.
 */
package com.lornevel.presentation.feature.user.state

sealed class UploadPhotoState {
    object InProgress : UploadPhotoState()
    object Success : UploadPhotoState()
    object Failed : UploadPhotoState()
    object FaceNotDetected : UploadPhotoState()
    object NsfwDetected : UploadPhotoState()
}
