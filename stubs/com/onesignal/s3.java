/* Stand-in for OneSignal's entry point (not served here): hands out the init builder. */
package com.onesignal;

import android.content.Context;

public class s3 {
    public static i3 startInit(Context context) {
        return new i3();
    }
}
