package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import android.app.Application;
import android.content.Context;

import androidx.core.content.m.g_2;

import com.adsmodule.AdsManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.FontManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.SharedPrefsManager;

/**
 * Holds the single process-wide instance; getInstance returns null until onCreate has run.
 */
public class App extends Application {

    private static App instance;
    public boolean adsHidden;


    private void initCalligraphy() {
        d.a.a.c_2.a_2.b()
                .k(true)
                .i(g_2.f(this, R.font.svn_avo))
                .a();
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.t.b_2.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code reached from the initialisation calls below can already use
        // getInstance.
        instance = this;
        FontManager.overrideFont(getApplicationContext(), "SERIF", "fonts/svn_avo.ttf");
        AdsManager.getInstance().init(this);
        SharedPrefsManager.getInstance().init(this);
        initCalligraphy();
    }
}
