/*
 * Provides two helpers shared across screens: a debug log gated by the shared config, and a
 * storage permission request that may first explain itself in a Snackbar.
 */
package com.dictionary.codebhak;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.dictionary.codebhak.DataLoader.DictionaryConfig;
import com.google.android.material.snackbar.Snackbar;

public class Utils {
    /* Request code that the splash's permission result handles for storage */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    /* Logs only when the config's DEBUGBLE is "yes" */
    public static void debug(String tag, String className, String message) {
        // Putting the literal first keeps a null debugble from throwing; any other text, even
        // "Yes", logs nothing.
        if ("yes".equals(DictionaryConfig.sharedInstance().debugble)) {
            Log.d(tag, className + ": " + message);
        }
    }

    /* Asks for storage, explaining first on the given view where Android says so */
    public static void requestWriteExternalStoragePermission(final Activity activity, View view) {
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            // LENGTH_INDEFINITE keeps the explanation up until its OK action sends the request, so
            // no permission dialog appears before the user taps it.
            Snackbar.make(view, R.string.permission_write_external_storage_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }
}
