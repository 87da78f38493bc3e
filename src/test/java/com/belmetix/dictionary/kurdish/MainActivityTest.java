/*
 * Drives this package's launcher MainActivity under Robolectric: the splash that loads the
 * database and then opens the dictionary's main screen. Loads are held on a paused executor, so
 * each test can inspect the splash before finishLoad runs the background work. finishLoad then
 * drains the main looper, where onPostExecute and the next activity start happen. Storage is
 * steered through the preferences_db_storage file, and storage permission results are fed back
 * with request code 2.
 */
package com.belmetix.dictionary.kurdish;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.dictionary.codebhak.DataLoader.DictionaryConfig;
import com.dictionary.codebhak.DataLoader.SettingsLoader;
import com.dictionary.codebhak.init.DatabaseInit;
import com.dictionary.codebhak.init.DatabaseLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);

    private final PausedExecutorService loads = new PausedExecutorService();

    @Before
    public void holdLoads() {
        // Every AsyncTask then queues on loads instead of running at once, so nothing is placed
        // until finishLoad.
        ShadowPausedAsyncTask.overrideExecutor(loads);
    }

    private void finishLoad() {
        // Both steps are needed: runAll runs doInBackground, and idling the main looper delivers
        // onPostExecute.
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static MainActivity launch() {
        // setup runs create, start and resume with the launcher intent, as a launch from the home
        // screen would.
        return Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
    }

    private static void assertOpensMainScreen(MainActivity splash) {
        assertEquals(com.dictionary.codebhak.activities.MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static String snackbarText(MainActivity splash) {
        // Idling first lets a Snackbar posted to the main looper reach the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = splash.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    private MainActivity launchOnSd() {
        preferences.edit().putString("db_storage", "sd").commit();
        MainActivity splash = launch();
        finishLoad();
        return splash;
    }

    @Test
    public void firstLaunchCopiesTheDatabaseAndOpensTheMainScreen() {
        MainActivity splash = launch();
        // The timer flag is off while the splash waits, and is expected back on once the main
        // screen opens.
        assertFalse(SettingsLoader.instance.interesticalTimerRunning);
        finishLoad();
        // Reading a row proves the copy is a working SQLite database, not just a file.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("en-ku.db").getPath(), null, 0);
             Cursor cursor = db.rawQuery("SELECT kurdish FROM words WHERE english = ?", new String[]{"hello"})) {
            cursor.moveToFirst();
            assertEquals("merheba", cursor.getString(0));
        }
        assertOpensMainScreen(splash);
        assertTrue(SettingsLoader.instance.interesticalTimerRunning);
    }

    @Test
    public void aPlacedDatabaseIsKept() throws Exception {
        File db = app.getDatabasePath("en-ku.db");
        db.getParentFile().mkdirs();
        // An empty file is written in advance; its length staying 0 shows the loader kept it
        // rather than copying over it.
        new FileOutputStream(db).close();
        MainActivity splash = launch();
        finishLoad();
        assertEquals(0, db.length());
        assertOpensMainScreen(splash);
    }

    @Test
    public void storageOnSdIsAskedForAndGrantedLoadsThere() {
        // With db_storage "sd" and no permission, the load returns false and the splash asks for
        // storage with code 2.
        MainActivity splash = launchOnSd();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A granted result should record the database name and storage in preferences and start a
        // new load, which finishLoad then runs.
        splash.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals("en-ku.db", preferences.getString("db_name", null));
        assertEquals("sd", preferences.getString("db_storage", null));
        finishLoad();
        assertTrue(new File(app.getExternalFilesDir(null), "en-ku.db").length() > 0);
        assertOpensMainScreen(splash);
    }

    @Test
    public void storageDeniedFinishesTheSplash() {
        MainActivity splash = launchOnSd();
        // A denial should show the not-granted message and finish the splash.
        splash.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permissions_not_granted_write_external_storage), snackbarText(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storageRationaleAsksFromItsSnackbar() {
        // With the rationale flag on, Utils shows the Snackbar first and requests nothing until
        // its action is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        MainActivity splash = launchOnSd();
        assertEquals(app.getString(R.string.permission_write_external_storage_rationale), snackbarText(splash));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        splash.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void phonePermissionResultShowsItsSnackbarAndLogsOnlyWhenDebuggable() {
        MainActivity splash = launch();
        // Code 0 is the phone permission; a granted result and an empty grant array lead to
        // different messages.
        splash.onRequestPermissionsResult(0, new String[0], new int[]{PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.permision_available_phone), snackbarText(splash));
        // With debugble unset, nothing is logged under the permission tag; after it is set to
        // "yes", the next result logs twice.
        assertTrue(ShadowLog.getLogsForTag("permission").isEmpty());
        DictionaryConfig.sharedInstance().debugble = "yes";
        splash = launch();
        splash.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals(app.getString(R.string.permissions_not_granted_phone), snackbarText(splash));
        assertEquals(2, ShadowLog.getLogsForTag("permission").size());
    }

    @Test
    public void duplicateLaunchFinishesAndLeavesTheFirstLoad() {
        MainActivity first = launch();
        DatabaseLoader loader = DatabaseInit.databaseLoader;
        ActivityController<MainActivity> duplicate = Robolectric.buildActivity(MainActivity.class, launcher());
        // A launch that is not the task root should finish in onCreate before inflating its
        // layout, and leave the first load in DatabaseInit untouched.
        shadowOf(duplicate.get()).setIsTaskRoot(false);
        // Destroying the duplicate must not detach the first splash, which is not finishing, so
        // its load still opens the main screen.
        duplicate.create().destroy();
        assertTrue(duplicate.get().isFinishing());
        assertNull(duplicate.get().findViewById(R.id.splash_main_layout));
        assertSame(loader, DatabaseInit.databaseLoader);
        finishLoad();
        assertOpensMainScreen(first);
    }

    @Test
    public void aFinishedSplashIsLetGo() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        // This splash is finishing when destroyed, so its completed load should start no activity.
        splash.get().finish();
        splash.destroy();
        finishLoad();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void backMovesTheTaskBackAndKeepsTheSplash() {
        MainActivity splash = launch();
        // Back should move the task behind others and show a toast, rather than finish the splash
        // mid-load.
        splash.onBackPressed();
        assertTrue(shadowOf(splash).isTaskMovedToBack());
        assertEquals("Please wait without panic", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void setImageViewHashesTheFirstSignature() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).get();
        // The signatures are set directly on the package info that the shadow PackageManager
        // returns.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("616263")};
        // One signature gives a fixed expected string; an empty list gives empty text.
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=\n", splash.setImageView(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[0];
        assertEquals("", splash.setImageView(app));
    }
}
