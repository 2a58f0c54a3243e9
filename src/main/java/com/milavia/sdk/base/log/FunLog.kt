/*
 * The SDK's log, written to android.util.Log.
 */
package com.milavia.sdk.base.log

import android.util.Log

object FunLog {

    /**
     * Fixed tag for both e overloads; d instead takes the caller's tag.
     */
    private const val TAG = "FunSdk"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(msg: String, t: Throwable) {
        Log.e(TAG, msg, t)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
