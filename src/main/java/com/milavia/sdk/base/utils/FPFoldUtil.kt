/*
 * Tracks whether the current activity reports a folding display feature and notifies registered
 * callbacks whenever that state flips. init() wraps the platform window-layout tracker in a
 * callback adapter and starts one listener, then ties adding and removing that listener to the SDK
 * lifecycle's start and stop events. Layout updates are handled on the UI thread and written to
 * the shared isOpen field. Callers register by key through registerCallback; the map is guarded by
 * lock, and a snapshot is delivered outside it. Reflection-based helpers separately probe vendor
 * fold features.
 */
package com.milavia.sdk.base.utils

import androidx.core.util.Consumer
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.milavia.sdk.base.FunSdk
import com.milavia.sdk.base.interfaces.ICommonCallback
import com.milavia.sdk.base.lifecycle.FunLifecycle
import com.milavia.sdk.base.log.FunLog
import com.milavia.sdk.base.utils.thread.ThreadUtil

class FPFoldUtil private constructor() {

    companion object {
        private var obj: FPFoldUtil? = null

        @Synchronized
        @JvmStatic
        fun getInstance(): FPFoldUtil {
            // Lazily creates the only instance; the synchronized getter keeps two threads from
            // each building one.
            return obj ?: FPFoldUtil().also { obj = it }
        }
    }

    private var windowInfoTracker: WindowInfoTrackerCallbackAdapter? = null
    /**
     * Null until the first layout update, so a callback registered before then waits instead of
     * receiving a guess.
     */
    private var isOpen: Boolean? = null
    /**
     * Keyed by caller; registering an existing key replaces its callback.
     */
    private val callbacks = mutableMapOf<String, ICommonCallback<Boolean>>()
    private val lock = Any()


    /**
     * Runs at most once: a second call returns at the tracker check. A missing window library or
     * missing activity leaves the tracker null, so a later call can retry.
     */
    fun init() {
        if (!hasAndroidxWindow()) return

        if (windowInfoTracker != null) return

        val context = FunSdk.getActivity() ?: return

        windowInfoTracker = WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(context))
        // One listener instance, so the same object is added and removed again
        val consumer = Consumer<WindowLayoutInfo> { newLayoutInfo ->
            ThreadUtil.runOnUI {
                // Any FoldingFeature sets the state to true, whatever its fold state. If there is
                // none, the loop falls through and the state becomes false. Callbacks fire only
                // when the value actually changes. For example, null→true notifies, but true→true
                // does not.
                newLayoutInfo.displayFeatures.forEach { displayFeature ->
                    if (displayFeature !is FoldingFeature) return@forEach
                    if (true == isOpen) return@runOnUI
                    isOpen = true
                    FunLog.e("检测到有打开的折叠屏")
                    onChanged(isOpen!!)
                    return@runOnUI
                }

                if (false == isOpen) return@runOnUI
                isOpen = false
                FunLog.e("未检测到有打开的折叠屏")
                onChanged(isOpen!!)
                return@runOnUI
            }
        }

        val callback = object : FunLifecycle.LifecycleCallback() {
            override fun onStarted() {
                super.onStarted()
                windowInfoTracker?.addWindowLayoutInfoListener(
                    context,
                    Runnable::run,
                    consumer
                )
            }

            override fun onStopped() {
                super.onStopped()
                windowInfoTracker?.removeWindowLayoutInfoListener(consumer)
            }
        }

        // Started by hand because the activity may already be running, so no start event would
        // arrive to attach the listener.
        callback.onStarted()

        FunSdk.registerLifecycleCallback(this, callback)
    }

    private fun hasAndroidxWindow() = kotlin.runCatching {
        Class.forName("androidx.window.java.layout.WindowInfoTrackerCallbackAdapter")
    }.isSuccess

    private fun onChanged(isOpen: Boolean) {
        synchronized(lock) {
            // Copies the values under the lock. Callbacks then run unlocked and can register or
            // unregister without disturbing the iteration.
            callbacks.values.toList()
        }.forEach {
            try {
                it.callback(isOpen)
            } catch (e: Throwable) {
                FunLog.e("ICommonCallback callback exception", e)
            }
        }
    }

    /**
     * 注册折叠屏监听回调，如果已有值，即刻回调，如果没有值，等待有值了再回调
     */
    fun registerCallback(key: String, callback: ICommonCallback<Boolean>) {
        if (!hasAndroidxWindow()) return
        synchronized(lock) {
            callbacks[key] = callback
        }
        // Reads the field once into a local, so the null check and the delivered value are the
        // same even if a layout update lands in between.
        val isOpen = this.isOpen
        if (null != isOpen) {
            callback.callback(isOpen)
        }
    }

    @Synchronized
    fun unRegisterCallback(key: String) {
        synchronized(lock) {
            callbacks.remove(key)
        }
    }

    // 平放
    private fun isTableTopPosture(foldFeature: FoldingFeature?) =
        foldFeature?.let {
            // Table-top means half-opened with a horizontal hinge. A null feature yields false.
            it.state == FoldingFeature.State.HALF_OPENED &&
                    it.orientation == FoldingFeature.Orientation.HORIZONTAL
        } ?: false

    // 立起
    private fun isBookPosture(foldFeature: FoldingFeature?) =
        foldFeature?.let {
            it.state == FoldingFeature.State.HALF_OPENED &&
                    it.orientation == FoldingFeature.Orientation.VERTICAL
        } ?: false

    // vivo
    private fun isVivoFold() = try {
        val FT_FEATURE_FOLDABLE = "foldable"
        // Calls a static method by reflection. If the class or method is absent, the exception is
        // caught and the result is false.
        Class.forName("android.util.FtDeviceInfo").run {
            getMethod("getDeviceType").invoke(this)
        }.also { FunLog.d("fold", "getDeviceType=$it") }.equals(FT_FEATURE_FOLDABLE)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun isOPPOFold() = try {
        val manager =
            Class.forName("com.oplus.content.OplusFeatureConfigManager").run {
                getMethod("getInstance").invoke(null)
            }
        val result = Class.forName("com.oplus.content.OplusFeatureConfigManager")
            .getDeclaredMethod("hasFeature", String::class.java)
            .invoke(manager, "oplus.hardware.type.fold")
        // Only a real Boolean true counts; null or any other type yields false.
        result is Boolean && result
    } catch (e: Exception) {
        false
    }

    fun isMiFold() = SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2

}
