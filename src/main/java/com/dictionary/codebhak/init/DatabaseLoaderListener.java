/*
 * Both callbacks come from DatabaseLoader.onPostExecute on the main thread, at most one per load.
 */
package com.dictionary.codebhak.init;

public interface DatabaseLoaderListener {
    /* The database needs external storage, and the permission to write it */
    void onRequestWriteExternalStoragePermission(String dbName);

    /* The database is in place */
    void DownloadComplete();
}
