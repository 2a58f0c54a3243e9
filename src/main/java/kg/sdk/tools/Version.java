/*
 * Logs the tools module's name, version and GCID under the same tag as the privacy module.
 */
package kg.sdk.tools;

import android.util.Log;

public final class Version {
    public static void print() {
        // Failures while logging are ignored, so calling print is always exception-free.
        try {
            Log.d("sdk-log-version", "module: " + BuildConfig.SDK_NAME + "; sdkVersion: " + BuildConfig.SDK_VERSION + "; gcid: " + BuildConfig.GCID);
        } catch (Throwable ignore) {
        }
    }
}
