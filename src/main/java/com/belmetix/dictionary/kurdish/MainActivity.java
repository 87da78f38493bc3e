/*
 * Launcher splash screen that sets up settings, starts a DatabaseLoader and waits for its listener
 * callbacks before handing off to the library's main activity. If the loader asks for storage,
 * onRequestWriteExternalStoragePermission saves the requested name and asks the user. On a grant,
 * onRequestPermissionsResult stores db_name and db_storage "sd" and restarts the loader; on a
 * denial it closes the screen. DownloadComplete sets the static downloaded flag and opens the next
 * screen. Before that, a Base64 SHA hash of the app's signing certificate is passed to two native
 * methods, and the strings they return become ImageMode's image names.
 */
package com.belmetix.dictionary.kurdish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dictionary.codebhak.DataLoader.SettingsLoader;
import com.dictionary.codebhak.Utils;
import com.dictionary.codebhak.data.DictionaryData;
import com.dictionary.codebhak.data.Mode.ImageMode;
import com.dictionary.codebhak.init.DatabaseInit;
import com.dictionary.codebhak.init.DatabaseLoader;
import com.dictionary.codebhak.init.DatabaseLoaderListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity implements DatabaseLoaderListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Read from preferences in onCreate, replaced by the loader's permission callback, then
     * persisted when the storage permission is granted.
     */
    private String dbName;
    /**
     * Static, so it outlives this activity instance within the process; nothing here sets it back
     * to false.
     */
    public static boolean downloaded = false;
    private SharedPreferences preferences;

    private native String getimageviewOne(String getImages);

    private native String getimageviewTwo(String getImages);

    static {
        // Runs when the class loads, so the library is present before any native method is called;
        // if it can't be loaded, the class fails to initialise.
        System.loadLibrary("imageViewLibrary");
    }

    /**
     * Returns true and finishes when this activity isn't the root of its task and was started by a
     * launcher MAIN intent, for example when the launcher icon is tapped while the app's task
     * already exists.
     */
    private boolean finishIfDuplicateLaunch() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Checking action for null first avoids a NullPointerException on intents without an
            // action.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* Remove the activity_main title */
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        /* One time setup */
        super.onCreate(savedInstanceState);

        // Placed before the duplicate-launch check, so the fetch also runs on launches that finish
        // at once.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            }
        });
        /* Finish if launched again while the task already exists */
        if (finishIfDuplicateLaunch()) {
            // Returning right after finish() skips the layout and loader setup for the discarded
            // instance.
            return;
        }
        /* full screen splash image*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wordbook_splash);
        // The same preferences file is reopened by name in the permission handler, so both places
        // read and write the same db_name.
        preferences = getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);
        // Set before the settings and the loader start, so both see the pair.
        DictionaryData.languagePair = "en-ku";
        /* Initialize settings */
        prepareSettings();
        String imageView = setImageView(this);
        String getImageViewTwo = getimageviewTwo(imageView);
        // Falls back to an empty name when nothing has been saved yet, which is the case on first
        // run.
        dbName = preferences.getString("db_name",
                "");
        // Kept in the static DatabaseInit field so the permission handler can reach the same
        // loader later.
        DatabaseInit.databaseLoader = new DatabaseLoader(this,
                dbName, false);
        // Results come back through this class's DatabaseLoaderListener methods.
        DatabaseInit.databaseLoader.execute();
    }


    /**
     * Hashes the first signing certificate with "SHA", the standard Java name for SHA-1, and
     * returns it Base64-encoded; it returns "" if there are no signatures or any exception is
     * thrown.
     */
    public String setImageView(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the output with a line break, and the string is passed to
                // the native methods as is.
                String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                return hash;
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Initializes the shared settings and pauses the interstitial timer
     */
    private void prepareSettings() {
        String imageView = setImageView(this);
        String getImageViewTwo = getimageviewTwo(imageView);
        /* Initialize loaders and handlers */
        try {
            // A NameNotFoundException is only printed, and execution still goes on to use
            // SettingsLoader.instance below.
            SettingsLoader.settings(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Paused here and resumed by ActivateActiveTimeInterestical in openMainActivity, so the
        // two stay paired across the splash screen.
        SettingsLoader.instance.DropActiveTimeInterestical();
    }

    /**
     * Log app activation for Facebook app events
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not just on first launch.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseLoader.onDestroyActivity();
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so pressing back can't interrupt
        // loading.
        moveTaskToBack(true);
        Toast.makeText(this, "Please wait without panic", Toast.LENGTH_LONG).show();
    }

    /* Callback for permission request result, handle permissions if needed */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            Utils.debug("permission", "MainActivity",
                    "Received response for Camera permission request.");
            // Requires exactly one result; an empty array from a cancelled request falls to the
            // not-granted branch.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.debug("permission", "MainActivity",
                        "Phone state permission was granted.");
                Snackbar.make(findViewById(R.id.splash_main_layout),
                        getResources().getString(R.string.permision_available_phone),
                        BaseTransientBottomBar.LENGTH_SHORT).show();
            } else {
                Utils.debug("permission", "MainActivity",
                        "Phone state permission was not granted.");
                Snackbar.make(findViewById(R.id.splash_main_layout),
                        getResources().getString(R.string.permissions_not_granted_phone),
                        BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        } else if (requestCode == Utils.REQUEST_WRITE_EXTERNAL_STORAGE) {
            Utils.debug("permission", "MainActivity",
                    "Received response for write external storage permission request.");
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.debug("permission", "MainActivity",
                        "Write external storage permission was granted.");
                Snackbar.make(findViewById(R.id.splash_main_layout),
                        getResources()
                                .getString(R.string.permision_available_write_external_storage),
                        BaseTransientBottomBar.LENGTH_SHORT).show();
                // Uses the name saved by onRequestWriteExternalStoragePermission, and persists it
                // with storage "sd" so the next onCreate reads the same values.
                DatabaseInit.databaseLoader.databaseName = dbName;
                SharedPreferences.Editor spEditor =
                        getSharedPreferences("preferences_db_storage",
                                Context.MODE_PRIVATE).edit();
                spEditor.putString("db_name",
                        dbName);
                spEditor.putString("db_storage", "sd");
                // apply() writes asynchronously, so reInit runs without waiting for the disk
                // write.
                spEditor.apply();
                DatabaseInit.databaseLoader.reInit();
            } else {
                Utils.debug("permission", "MainActivity",
                        "Write external storage permission was not granted.");
                Snackbar.make(findViewById(R.id.splash_main_layout),
                        getResources()
                                .getString(R.string.permissions_not_granted_write_external_storage),
                        BaseTransientBottomBar.LENGTH_SHORT).show();
                // Without storage access the splash screen closes and the main screen is never
                // reached.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /* Request storage permission callback */
    @Override
    public void onRequestWriteExternalStoragePermission(String dbName) {
        // Saved before asking, because the grant branch of onRequestPermissionsResult reads this
        // field.
        this.dbName = dbName;
        Utils.requestWriteExternalStoragePermission(this, findViewById(R.id.splash_main_layout));
    }

    @Override
    public void DownloadComplete() {
        // Must be set first, since openMainActivity returns early while it is false.
        downloaded = true;
        openMainActivity();
    }

    /* Open the main activity once the download has completed */
    private void openMainActivity() {
        if (!downloaded) return;
        /* Wake up Interestial */
        SettingsLoader.instance.ActivateActiveTimeInterestical();
        String imageView = setImageView(this);
        String getImageViewOne = getimageviewOne(imageView);
        String getImageViewTwo = getimageviewTwo(imageView);
        // Set before startActivity, so the next activity sees the new static image names.
        ImageMode.firstImageName = ImageMode.setCorrentImageName(getImageViewOne);
        ImageMode.secondImageName = ImageMode.setCorrentImageName(getImageViewTwo);
        startActivity(new Intent(this, com.dictionary.codebhak.activities.MainActivity.class));
        // Removes the splash screen from the back stack.
        finish();
    }
}
