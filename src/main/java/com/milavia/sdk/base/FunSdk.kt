/*
 * The SDK's start. init keeps the host's activity, which the popups and the fold tracker build on,
 * ties the SDK lifecycle to that activity and starts the fold tracker.
 */
package com.milavia.sdk.base

import android.app.Activity
import com.milavia.sdk.base.lifecycle.FunLifecycle
import com.milavia.sdk.base.utils.FPFoldUtil

object FunSdk {

    private var currentActivity: Activity? = null

    @JvmStatic
    fun init(activity: Activity) {
        currentActivity = activity
        // Removed first so that a second init does not deliver every event twice.
        activity.application.unregisterActivityLifecycleCallbacks(FunLifecycle)
        activity.application.registerActivityLifecycleCallbacks(FunLifecycle)
        FPFoldUtil.getInstance().init()
    }

    /**
     * The activity given to init, null before it.
     */
    @JvmStatic
    fun getActivity(): Activity? = currentActivity

    /**
     * Registers a callback for the SDK activity's start and stop; the same key again replaces it.
     */
    @JvmStatic
    fun registerLifecycleCallback(key: Any, callback: FunLifecycle.LifecycleCallback) {
        FunLifecycle.register(key, callback)
    }
}
