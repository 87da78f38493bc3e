/* Stand-in for OneSignal's init builder (not served here): keeps its options; init starts nothing remote. */
package com.onesignal;

public class i3 {
    public OneSignal.OSInFocusDisplayOption displayOption;
    public boolean unsubscribeWhenNotificationsAreDisabled;

    public i3 inFocusDisplaying(OneSignal.OSInFocusDisplayOption displayOption) {
        this.displayOption = displayOption;
        return this;
    }

    public i3 unsubscribeWhenNotificationsAreDisabled(boolean set) {
        unsubscribeWhenNotificationsAreDisabled = set;
        return this;
    }

    public void init() {
    }
}
