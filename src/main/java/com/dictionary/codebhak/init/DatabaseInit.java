/*
 * Holds the current DatabaseLoader statically, so later calls reach the same load.
 */
package com.dictionary.codebhak.init;

public class DatabaseInit {
    /* The running load, reached again from the storage permission result */
    public static DatabaseLoader databaseLoader;
}
