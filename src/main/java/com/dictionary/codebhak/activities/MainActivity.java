/*
 * Shows one full-window ImageView holding the config's mainImage, styled by the config's appTheme.
 */
package com.dictionary.codebhak.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dictionary.codebhak.DataLoader.DictionaryConfig;

/**
 * The dictionary's main screen, in the config's theme, showing its main image.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, since the window and action bar take their
        // style during it.
        setTheme(DictionaryConfig.sharedInstance().appTheme);
        super.onCreate(savedInstanceState);
        ImageView mainImage = new ImageView(this);
        mainImage.setImageDrawable(DictionaryConfig.sharedInstance().mainImage);
        setContentView(mainImage);
    }
}
