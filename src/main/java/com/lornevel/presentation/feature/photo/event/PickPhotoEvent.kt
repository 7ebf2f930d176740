/*
 * Sealed screen events telling which photo source was picked: take a new photo or choose an
 * existing one.
 */
package com.lornevel.presentation.feature.photo.event

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class PickPhotoEvent : BaseScreenEvent() {
    object TakePhoto : PickPhotoEvent()
    object ChoosePhoto : PickPhotoEvent()
}
