/*
 * Sealed store screen event type that extends BaseScreenEvent and declares no subclasses.
 */
package com.lornevel.presentation.feature.store.event

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class StoreScreenEvent : BaseScreenEvent() {
}
