/*
 * Copies the language pair's database from the assets into app storage in an AsyncTask. It picks
 * internal or external storage from a saved preference. doInBackground returns whether the file is
 * in place, and onPostExecute turns false into a permission request on the listener, which is the
 * Context passed in. DatabaseInit holds the running loader so that reInit can start a new one and
 * onDestroyActivity can detach a finishing activity.
 */
package com.dictionary.codebhak.init;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.dictionary.codebhak.data.DictionaryData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Places the dictionary database packaged in the assets, in the background, then tells the
 * listener on the main thread: DownloadComplete, or a storage permission request.
 */
public class DatabaseLoader extends AsyncTask<Void, Void, Boolean> {
    public String databaseName;
    private final Context context;
    private DatabaseLoaderListener listener;
    private final boolean overwrite;

    /* context is the listener; an empty databaseName means the language pair's database */
    public DatabaseLoader(Context context, String databaseName, boolean overwrite) {
        this.context = context.getApplicationContext();
        // The cast throws ClassCastException unless the given context implements
        // DatabaseLoaderListener.
        this.listener = (DatabaseLoaderListener) context;
        this.databaseName = databaseName;
        this.overwrite = overwrite;
    }

    private String name() {
        // With databaseName "" and languagePair "en-ku", this gives "en-ku.db"; a null
        // databaseName throws.
        return databaseName.isEmpty() ? DictionaryData.languagePair + ".db" : databaseName;
    }

    /* False when external storage needs a permission that is missing, or the app's own storage
       lacks room */
    @Override
    protected Boolean doInBackground(Void... params) {
        // A missing db_storage value reads as "", which selects internal storage.
        boolean sd = "sd".equals(context.getSharedPreferences("preferences_db_storage",
                Context.MODE_PRIVATE).getString("db_storage", ""));
        if (sd && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        File file = sd ? new File(context.getExternalFilesDir(null), name()) : context.getDatabasePath(name());
        // An existing file, even an empty one, is kept unless overwrite is set.
        if (file.exists() && !overwrite) {
            return true;
        }
        // The asset is always the pair's file, so a custom databaseName changes only where the
        // copy goes.
        try (InputStream in = context.getAssets().open(DictionaryData.languagePair + ".db")) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            file.getParentFile().mkdirs();
            // The whole asset is buffered first so its size is known before writing; external
            // storage skips this check.
            if (!sd && file.getParentFile().getUsableSpace() < data.size()) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                data.writeTo(out);
            }
        } catch (IOException e) {
            // An IOException becomes an unchecked exception, so onPostExecute never runs for that
            // load.
            throw new RuntimeException(e);
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean placed) {
        // Set to null by onDestroyActivity, in which case the result is dropped.
        if (listener == null) {
            return;
        }
        if (placed) {
            listener.DownloadComplete();
        } else {
            listener.onRequestWriteExternalStoragePermission(name());
        }
    }

    /* Loads again with the current name and the stored place */
    public void reInit() {
        // A fresh task is needed because an AsyncTask can execute only once.
        DatabaseInit.databaseLoader = new DatabaseLoader((Context) listener, databaseName, overwrite);
        DatabaseInit.databaseLoader.execute();
    }

    /* Lets go of a splash that is finishing; a load that a running splash waits on stays */
    public static void onDestroyActivity() {
        DatabaseLoader loader = DatabaseInit.databaseLoader;
        if (loader != null && loader.listener != null && ((Activity) loader.listener).isFinishing()) {
            loader.listener = null;
        }
    }
}
