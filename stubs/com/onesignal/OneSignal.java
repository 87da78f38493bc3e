/* Stand-in for OneSignal push (not served here): only the display option that Controller passes. */
package com.onesignal;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }
}
