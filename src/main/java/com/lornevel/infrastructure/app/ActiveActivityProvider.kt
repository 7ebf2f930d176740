/*
 * Supplies the currently active Activity, returned inside a Result rather than directly.
 */
package com.lornevel.infrastructure.app

import android.app.Activity
import com.lornevel.domain.codebase.result.Result

interface ActiveActivityProvider {
  fun getActiveActivity(): Result<Activity>
}
