/*
 * Checks that the shared config is already filled when a Robolectric test starts. It compares
 * launch values from the Bundle, and the colour set afterwards, against fixed expectations.
 */
package com.belmetix.dictionary.kurdish;

import static org.junit.Assert.assertEquals;

import com.dictionary.codebhak.DataLoader.DictionaryConfig;
import com.dictionary.codebhak.DataLoader.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    @Test
    public void appStartFillsTheSharedConfig() {
        DictionaryConfig config = DictionaryConfig.sharedInstance();
        assertEquals("https://dictionary-server.example/index.php/android", config.serverUrl);
        assertEquals(287795, config.airPushId);
        assertEquals(Settings.ModeADType.ADMOB, config.adDefaultType);
        // mainColor is compared with a resolved colour value, not with a resource id.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.main_color), config.mainColor);
    }
}
