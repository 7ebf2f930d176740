/*
 * Only creation, resumption and destruction change activeActivity; the other callbacks do nothing,
 * so a paused or stopped activity stays active until another is created or resumed.
 */
package com.lornevel.app.component

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activity that was created or resumed last, and forgets it once it is destroyed.
 */
class ActivityLifecycleCallbackImpl : Application.ActivityLifecycleCallbacks {

    var activeActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activeActivity = activity
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        activeActivity = activity
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so destroying an older activity leaves a newer one in place: A
        // resumed, then B created, then A destroyed keeps B.
        if (activeActivity === activity) activeActivity = null
    }
}
