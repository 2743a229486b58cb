/*
 * Application subclass that prepares process-wide services once per launch. attachBaseContext
 * enables multidex, then onCreate publishes the instance as a static singleton, swaps the SERIF
 * typeface for a bundled font, initialises the ads and shared-preferences managers, and styles
 * toasts with that same font.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import android.app.Application;
import android.content.Context;

import androidx.core.content.res.ResourcesCompat;
import androidx.multidex.MultiDex;

import com.adsmodule.AdsManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.FontManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.SharedPrefsManager;

import toast.styled.lib.StyledToast;

public class App extends Application {

    /**
     * Null until onCreate runs; getInstance hands back this field as it is.
     */
    private static App instance;
    public boolean adsHidden;


    private void initToastStyle() {
        StyledToast.Config.getInstance()
                .tintIcon(true)
                .setToastTypeface(ResourcesCompat.getFont(this, R.font.svn_avo))
                .apply();
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FontManager.overrideFont(getApplicationContext(), "SERIF", "fonts/svn_avo.ttf");
        AdsManager.getInstance().init(this);
        SharedPrefsManager.getInstance().init(this);
        initToastStyle();
    }
}
