/*
 * Keeps the photo source chosen in the bottom sheet. takePhoto and choosePhoto each post one event
 * object through a SingleLiveEvent that the observing screen listens to.
 */
package com.lornevel.presentation.feature.photo.viewmodel

import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.photo.event.PickPhotoEvent

class PickPhotoViewModel : BaseScreenEventViewModel<PickPhotoEvent>() {

    private val _pickPhotoEvent: SingleLiveEvent<PickPhotoEvent> = SingleLiveEvent()
    /**
     * This exposes the same mutable instance, so holders of this reference can also set values.
     */
    val pickPhotoEvent: SingleLiveEvent<PickPhotoEvent> = _pickPhotoEvent

    fun takePhoto() {
        _pickPhotoEvent.value = PickPhotoEvent.TakePhoto
    }

    fun choosePhoto() {
        _pickPhotoEvent.value = PickPhotoEvent.ChoosePhoto
    }
}
