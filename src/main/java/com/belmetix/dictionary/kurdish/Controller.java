/*
 * Fills the shared DictionaryConfig singleton when the process starts, then starts OneSignal push
 * and Crashlytics crash reporting. attachBaseContext installs MultiDex first, so classes in
 * secondary dex files can be loaded by the time onCreate runs. Inside configureDictionary the
 * order is fixed: a Bundle of string and int settings goes to initWithIntent first, and direct
 * field assignments of drawables, style ids, colors and strings follow it on the same instance.
 */
package com.belmetix.dictionary.kurdish;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.dictionary.codebhak.DataLoader.DictionaryConfig;
import com.dictionary.codebhak.DataLoader.Settings;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

/**
 * Runs once per app process, before any activity is created.
 */
public class Controller extends Application {
    /* Default ad type */
    public final Settings.ModeADType adType = Settings.ModeADType.ADMOB;
    /**
     * Not put in the bundle; it is copied straight into DictionaryConfig.languageCode after init.
     */
    private String languageCode = "ku";
    private String languageName = "Kurdish";
    /**
     * Both this and testServerUrl go into the bundle, under SERVER_URL and TEST_SERVER_URL; this
     * class chooses neither of them.
     */
    private String serverUrl = "https://dictionary-server.example/index.php/android";
    private String testServerUrl = "http://192.168.0.128/index.php/android";
    /**
     * Passed as the text "yes" rather than a boolean, the same way as the DETECTOR and DEBUGBLE
     * values.
     */
    private String useKeyword = "yes";
    private String customKeywords = "kurdish education Lexicon wordbook glossary vocabulary list wordfinder";
    private String detectionLanguage = "kur";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Needs the base context, so it must come after super.attachBaseContext.
        MultiDex.install(this);
    }

    private void configureDictionary() {
        // The keys must match exactly what initWithIntent reads, including spellings such as
        // INTERESTICAL_ID and DEBUGBLE.
        Bundle bundle = new Bundle();
        bundle.putString("AD_MOB_ID", "YOUR_AD_MOB_ID");
        bundle.putString("INTERESTICAL_ID", "YOUR_INTERSTITIAL_ID");
        bundle.putString("DRAWER_LIST_NAME", "kurdish Dictionary");
        bundle.putString("AIRPUSH_KEY", "YOUR_AIRPUSH_KEY");
        bundle.putString("NOTIFICATION_DEFAULT_TITLE", "kurdish Dictionary");
        // Taken from the adType field, so the bundle always agrees with it.
        bundle.putString("AD_DEFAULT_TYPE", adType.getmName());
        bundle.putString("DETECTOR", "no");
        bundle.putString("SENDER_ID", "YOUR_SENDER_ID");
        bundle.putString("DEFAULT_ENGLISH_WORD", "hello");
        bundle.putString("DEFAULT_ANOTHER_WORD", "merheba");
        bundle.putString("SERVER_URL", serverUrl);
        bundle.putString("TEST_SERVER_URL", testServerUrl);
        bundle.putInt("AIR_PUSH_ID", 287795);
        // BANNER_SYNC_TIME and SYNC_TIME are both 30; no unit is set here.
        bundle.putInt("BANNER_SYNC_TIME", 30);
        bundle.putInt("SYNC_TIME", 30);
        bundle.putInt("AIR_PUSH_PLAS", 0);
        bundle.putString("DEBUGGER_ID", "YOUR_DEBUGGER_ID");
        bundle.putString("DEBUGBLE", "no");

        bundle.putString("USE_KEYWORD", useKeyword);
        bundle.putString("CUSTOM_KEYWORDS", customKeywords);
        bundle.putString("DETECTION_LANGUAGE", detectionLanguage);

        /* all params setup before init*/
        DictionaryConfig.sharedInstance().initWithIntent(bundle);
        /* all params setup after init*/
        DictionaryConfig.sharedInstance().splashImage = getResources().getDrawable(R.drawable.splash_image);
        // Each assignment calls sharedInstance() again, so every value lands on the same singleton
        // that initWithIntent just filled.
        DictionaryConfig.sharedInstance().switchAbFlag = getResources().getDrawable(R.drawable.swich_ab_flag);
        DictionaryConfig.sharedInstance().switchBaFlag = getResources().getDrawable(R.drawable.swich_ba_flag);
        DictionaryConfig.sharedInstance().languageCode = languageCode;
        DictionaryConfig.sharedInstance().languageName = languageName;
        // Themes and styles are stored as resource ids, while the backgrounds and images above are
        // resolved Drawable objects.
        DictionaryConfig.sharedInstance().appTheme = R.style.AppTheme;
        DictionaryConfig.sharedInstance().browserActivityTheme = R.style.BrowserActivityTheme;
        DictionaryConfig.sharedInstance().wordDetailsActivityTheme = R.style.WordDetailsActivityTheme;
        DictionaryConfig.sharedInstance().settingsActivityTheme = R.style.SettingsActivityTheme;
        DictionaryConfig.sharedInstance().splashActivityTheme = R.style.SplashActivityTheme;
        DictionaryConfig.sharedInstance().progressDialogStyle = R.style.ProgressDialogStyle;
        DictionaryConfig.sharedInstance().bottomNavigationBackground = getResources().getDrawable(R.drawable.background_bottom_navigation);
        DictionaryConfig.sharedInstance().cameraButtonBackground = getResources().getDrawable(R.drawable.camera_button_background);
        DictionaryConfig.sharedInstance().navigationSettingsBackground = getResources().getDrawable(R.drawable.background_navigation_settings);
        DictionaryConfig.sharedInstance().topViewHomeBackground = getResources().getDrawable(R.drawable.background_top_view_home);
        DictionaryConfig.sharedInstance().tabLayoutBackground = getResources().getDrawable(R.drawable.background_tab_layout);
        DictionaryConfig.sharedInstance().mainImage = getResources().getDrawable(R.drawable.main_image);
        // Icons are stored as raw drawable ids, not Drawables, unlike the backgrounds just above.
        DictionaryConfig.sharedInstance().cameraIcon = R.drawable.camera_icon_2x;
        DictionaryConfig.sharedInstance().keyboardIcon = R.drawable.keyboard_icon_2x;
        DictionaryConfig.sharedInstance().translateButton = R.drawable.translate_button_3x;
        DictionaryConfig.sharedInstance().emptyViewImage = R.drawable.empty_view_image;
        DictionaryConfig.sharedInstance().loadingAnimation = R.drawable.loading_animation;
        DictionaryConfig.sharedInstance().photoIcon = R.drawable.photo_icon_3x;
        DictionaryConfig.sharedInstance().lightningOnIcon = R.drawable.lightning_on_2x;
        DictionaryConfig.sharedInstance().lightningOffIcon = R.drawable.lightning_off_2x;
        // getColor returns the resolved ARGB int, not the resource id.
        DictionaryConfig.sharedInstance().mainColor = getResources().getColor(R.color.main_color);
        DictionaryConfig.sharedInstance().secondaryColor = getResources().getColor(R.color.secondary_color);
        // Same text as DEFAULT_ANOTHER_WORD in the bundle; the two are set separately, so changing
        // one leaves the other as it was.
        DictionaryConfig.sharedInstance().defaultTranslationWord = "merheba";


        DictionaryConfig.sharedInstance().primaryAdUnitId = "YOUR_PRIMARY_AD_UNIT_ID";
        DictionaryConfig.sharedInstance().secondaryAdUnitId = "YOUR_SECONDARY_AD_UNIT_ID";
        DictionaryConfig.sharedInstance().websiteUrl = "https://dictionary-site.example/kurdish-dictionary";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the push and crash SDKs start, so the config is complete before any activity
        // starts.
        configureDictionary();
        /* OneSignal Init */
        OneSignal.Builder builder = OneSignal.startInit(this);
        // Shows notifications in the system tray even while the app is in the foreground.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        // init() applies the builder, so every option must be set before it.
        builder.init();
        /*
         * Initialize Fabric with Crashlytics
         */
        Fabric.with(this, new Crashlytics());
    }
}
