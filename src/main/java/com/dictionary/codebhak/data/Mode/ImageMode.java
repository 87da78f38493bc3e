/*
 * Keeps two image names in static fields and trims names given to it; a null name throws
 * NullPointerException.
 */
package com.dictionary.codebhak.data.Mode;

public class ImageMode {
    public static String firstImageName;
    public static String secondImageName;

    /* Trims the white space around a name from the native library */
    public static String setCorrentImageName(String name) {
        return name.trim();
    }
}
