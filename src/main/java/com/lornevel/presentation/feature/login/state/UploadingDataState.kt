/*
 * Upload states for the login flow: one shared in-progress state, success or error for profile
 * data, and success, failure, an NSFW result or no detected face for the photo.
 */
package com.lornevel.presentation.feature.login.state

sealed class UploadingDataState {
    object UploadInProgress : UploadingDataState()
    object DataUploadSuccess : UploadingDataState()
    object DataUploadError : UploadingDataState()
    object PhotoUploadSuccess : UploadingDataState()
    object PhotoUploadFailed : UploadingDataState()
    object PhotoUploadNsfwDetected:UploadingDataState()
    object PhotoUploadFaceNotDetected:UploadingDataState()

}
