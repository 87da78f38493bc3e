/*
 * Keeps the current language pair in one static, mutable field for all classes.
 */
package com.dictionary.codebhak.data;

public class DictionaryData {
    /* Source and target language codes, such as "en-ku"; names the packaged database */
    public static String languagePair;
}
