/* Stand-in for Fabric (Crashlytics' host, not served here): keeps the kits it was started with and sends nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Object[] kits;

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
