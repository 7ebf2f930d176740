/*
 * Fragment base that only stores a layout resource id for subclasses.
 */
package com.lornevel.presentation.codebase.view

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment(
    @LayoutRes open val layoutId: Int
) : Fragment()
