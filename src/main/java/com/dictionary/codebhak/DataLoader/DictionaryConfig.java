/*
 * Holds one process-wide set of app settings in public fields that any class reads through
 * sharedInstance. The launch values come from a Bundle in initWithIntent. The drawables, theme ids
 * and colours are assigned directly from outside afterwards. Readers such as Utils.debug and
 * MainActivity see only nulls and zeros until those writes happen, and nothing here is
 * synchronized.
 */
package com.dictionary.codebhak.DataLoader;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * The one shared config: launch parameters from the Application's Bundle, then the art, themes
 * and colours that it sets after init.
 */
public class DictionaryConfig {
    /**
     * Created eagerly when the class loads, so sharedInstance never returns null and every caller
     * gets this same object.
     */
    private static final DictionaryConfig instance = new DictionaryConfig();

    public String adMobId, interesticalId, drawerListName, airpushKey, notificationDefaultTitle,
            detector, senderId, defaultEnglishWord, defaultAnotherWord, serverUrl, testServerUrl,
            debuggerId, debugble, useKeyword, customKeywords, detectionLanguage;
    public Settings.ModeADType adDefaultType;
    public int airPushId, bannerSyncTime, syncTime, airPushPlas;

    public Drawable splashImage, switchAbFlag, switchBaFlag, bottomNavigationBackground,
            cameraButtonBackground, navigationSettingsBackground, topViewHomeBackground,
            tabLayoutBackground, mainImage;
    public String languageCode, languageName, defaultTranslationWord, primaryAdUnitId,
            secondaryAdUnitId, websiteUrl;
    /**
     * Resource ids for themes, icons and styles, except mainColor and secondaryColor, which hold
     * resolved colour values; all stay 0 until assigned after init.
     */
    public int appTheme, browserActivityTheme, wordDetailsActivityTheme, settingsActivityTheme,
            splashActivityTheme, progressDialogStyle, cameraIcon, keyboardIcon, translateButton,
            emptyViewImage, loadingAnimation, photoIcon, lightningOnIcon, lightningOffIcon,
            mainColor, secondaryColor;

    public static DictionaryConfig sharedInstance() {
        return instance;
    }

    /* Reads the launch parameters by the keys that the Application puts */
    public void initWithIntent(Bundle bundle) {
        // getString gives null for a key the Bundle lacks, leaving that field null rather than
        // failing.
        adMobId = bundle.getString("AD_MOB_ID");
        interesticalId = bundle.getString("INTERESTICAL_ID");
        drawerListName = bundle.getString("DRAWER_LIST_NAME");
        airpushKey = bundle.getString("AIRPUSH_KEY");
        notificationDefaultTitle = bundle.getString("NOTIFICATION_DEFAULT_TITLE");
        // If AD_DEFAULT_TYPE is absent, valueOf gets null and throws NullPointerException. Any
        // name but ADMOB, even in another case, throws IllegalArgumentException. In both cases the
        // keys below are never read and keep their earlier values.
        adDefaultType = Settings.ModeADType.valueOf(bundle.getString("AD_DEFAULT_TYPE"));
        detector = bundle.getString("DETECTOR");
        senderId = bundle.getString("SENDER_ID");
        defaultEnglishWord = bundle.getString("DEFAULT_ENGLISH_WORD");
        defaultAnotherWord = bundle.getString("DEFAULT_ANOTHER_WORD");
        serverUrl = bundle.getString("SERVER_URL");
        testServerUrl = bundle.getString("TEST_SERVER_URL");
        // getInt gives 0 for a missing key, so an absent id or sync time reads as zero.
        airPushId = bundle.getInt("AIR_PUSH_ID");
        bannerSyncTime = bundle.getInt("BANNER_SYNC_TIME");
        syncTime = bundle.getInt("SYNC_TIME");
        airPushPlas = bundle.getInt("AIR_PUSH_PLAS");
        debuggerId = bundle.getString("DEBUGGER_ID");
        debugble = bundle.getString("DEBUGBLE");
        useKeyword = bundle.getString("USE_KEYWORD");
        customKeywords = bundle.getString("CUSTOM_KEYWORDS");
        detectionLanguage = bundle.getString("DETECTION_LANGUAGE");
    }
}
