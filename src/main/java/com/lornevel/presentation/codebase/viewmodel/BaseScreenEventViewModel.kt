package com.lornevel.presentation.codebase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

abstract class BaseScreenEventViewModel<T : BaseScreenEvent> : BaseViewModel() {

    /**
     * Live data that survives orientation change, but is returned only once - after subscribing
     */
    protected val _singleEvents = SingleLiveEvent<T>()
    /**
     * Read-only view of _singleEvents for observers.
     */
    val singleEvents: LiveData<T> = _singleEvents

    /**
     * Unlike singleEvents, the latest value is handed again to every new observer, for example
     * after an orientation change.
     */
    val _events = MutableLiveData<T>()
    val events: LiveData<T> = _events

}
