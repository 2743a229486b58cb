package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (e.g. SERIF) with a font from the assets, so
 * views that ask for that family get the app font.
 */
public class FontManager {
    private static final String TAG = "FontManager";

    /**
     * A missing asset or field is logged and the default face stays in place.
     */
    public static void overrideFont(Context context, String staticTypefaceFieldName, String assetPath) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            Log.e(TAG, "Can not set font " + assetPath + " as " + staticTypefaceFieldName, e);
        }
    }
}
