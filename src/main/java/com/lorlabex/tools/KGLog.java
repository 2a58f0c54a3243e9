/*
 * Static pass-throughs to android.util.Log's warning and error calls, each with a throwable.
 */
package com.lorlabex.tools;

import android.util.Log;

public final class KGLog {

    private KGLog() {
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
