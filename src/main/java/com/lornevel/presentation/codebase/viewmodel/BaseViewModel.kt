/*
 * Empty ViewModel base; BaseScreenEventViewModel extends it to add event streams.
 */
package com.lornevel.presentation.codebase.viewmodel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
