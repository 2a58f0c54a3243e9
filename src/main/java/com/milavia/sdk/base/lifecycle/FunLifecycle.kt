/*
 * Passes the start and stop of the SDK's activity (the one given to FunSdk.init) to the callbacks
 * registered through FunSdk.registerLifecycleCallback.
 */
package com.milavia.sdk.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.milavia.sdk.base.FunSdk

/**
 * FunSdk.init registers this on the application, so it hears every activity but forwards only
 * starts and stops.
 */
object FunLifecycle : Application.ActivityLifecycleCallbacks {

    open class LifecycleCallback {
        open fun onStarted() {}

        open fun onStopped() {}
    }

    /**
     * Every read and write synchronizes on this map itself.
     */
    private val callbacks = mutableMapOf<Any, LifecycleCallback>()

    internal fun register(key: Any, callback: LifecycleCallback) {
        synchronized(callbacks) { callbacks[key] = callback }
    }

    private fun dispatch(activity: Activity, event: (LifecycleCallback) -> Unit) {
        // Identity check against the activity given to init; before init, getActivity is null and
        // nothing is passed on.
        if (activity !== FunSdk.getActivity()) return
        // Values are copied under the lock and called outside it, so a callback may register
        // another without a concurrent modification error.
        synchronized(callbacks) { callbacks.values.toList() }.forEach(event)
    }

    override fun onActivityStarted(activity: Activity) = dispatch(activity) { it.onStarted() }

    override fun onActivityStopped(activity: Activity) = dispatch(activity) { it.onStopped() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
