/*
 * Defines ModeADType, whose constant DictionaryConfig picks by the exact name found in its launch
 * Bundle.
 */
package com.dictionary.codebhak.DataLoader;

/**
 * Settings types shared by the dictionary screens.
 */
public class Settings {
    /* Ad networks; the config carries one by its name */
    public enum ModeADType {
        ADMOB;

        public String getmName() {
            return name();
        }
    }
}
