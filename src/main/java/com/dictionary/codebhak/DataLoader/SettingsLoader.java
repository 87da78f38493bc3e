/*
 * Keeps the app's own PackageInfo in a static instance built by settings, plus a flag that callers
 * switch off and on around the interstitial timer.
 */
package com.dictionary.codebhak.DataLoader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The shared settings of the running app, with the interstitial timer. Ads themselves are not
 * part of this app.
 */
public class SettingsLoader {
    /**
     * Null until settings runs; each call replaces it with a new object whose timer flag starts
     * true again.
     */
    public static SettingsLoader instance;
    public final PackageInfo packageInfo;
    /* Counts the active time between interstitials while true */
    public boolean interesticalTimerRunning = true;

    private SettingsLoader(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public static void settings(Context context) throws PackageManager.NameNotFoundException {
        instance = new SettingsLoader(
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
    }

    public void DropActiveTimeInterestical() {
        interesticalTimerRunning = false;
    }

    public void ActivateActiveTimeInterestical() {
        interesticalTimerRunning = true;
    }
}
