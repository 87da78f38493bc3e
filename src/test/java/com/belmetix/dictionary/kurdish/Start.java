/*
 * Runs the app as a Robolectric test and prints what it shows. It builds the launch intent's
 * activity, waits for the database load, builds the activity the splash started, then lists the
 * database files. Unlike MainActivityTest, it does not pause the loader's executor, so it polls
 * the loader's status instead.
 */
package com.belmetix.dictionary.kurdish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dictionary.codebhak.init.DatabaseInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app's start, with Robolectric as its host: launches the manifest's MAIN/LAUNCHER activity
 * and prints each activity that shows, with its screen, then the placed database.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Activity splash = show(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        // Each pass sleeps briefly for the background copy, then idles the main looper so
        // onPostExecute can run and start the next activity.
        while (DatabaseInit.databaseLoader.getStatus() != AsyncTask.Status.FINISHED) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(shadowOf(splash).getNextStartedActivity());
        // The "x" name only serves to reach the internal databases folder through its parent; a
        // folder that does not exist makes list() give null, which throws here.
        for (File dir : new File[]{splash.getDatabasePath("x").getParentFile(), splash.getExternalFilesDir(null)}) {
            for (String name : dir.list()) System.out.println("database: " + new File(dir, name));
        }
    }

    private static Activity show(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        System.out.println("activity: " + name);
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (view instanceof TextView) System.out.println("  text: " + ((TextView) view).getText());
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // getCreatedFromResId gives the resource id the drawable was loaded from, printed by
            // its entry name.
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("  image: " + view.getResources().getResourceEntryName(id));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
