package com.milavia.sdk.base.utils.thread

import android.os.Handler
import android.os.Looper

object ThreadUtil {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs the block at once on the main thread, else posts it to the main looper.
     */
    fun runOnUI(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
