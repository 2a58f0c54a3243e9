/*
 * Logs this module's SDK name, version and GCID from its generated BuildConfig at debug level.
 */
package kg.sdk.privacy;

import android.util.Log;

public final class Version {
    public static void print() {
        // Any Throwable is swallowed, so print never throws to its caller.
        try {
            Log.d("sdk-log-version", "module: " + BuildConfig.SDK_NAME + "; sdkVersion: " + BuildConfig.SDK_VERSION + "; gcid: " + BuildConfig.GCID);
        } catch (Throwable ignore) {
        }
    }
}
