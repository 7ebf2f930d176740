package com.lornevel.presentation.codebase.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData that hands each value to each observer once. Observers registered when a
 * value is set get it (when they become active); an observer that subscribes later gets it only
 * if no observer has had it yet, so a view recreated after an orientation change is not handed
 * the same event again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private var version = 0
    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var seenVersion = if (pending) version - 1 else version
        super.observe(owner) { value ->
            if (seenVersion < version) {
                seenVersion = version
                pending = false
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        version++
        pending = true
        super.setValue(value)
    }
}
