package com.lornevel.presentation.codebase.viewmodel.model

/**
 * Base class for events used to communicate between view and ViewModel
 */
abstract class BaseScreenEvent
