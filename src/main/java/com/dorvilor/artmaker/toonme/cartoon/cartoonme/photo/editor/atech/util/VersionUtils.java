package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util;

import android.os.Build;

public class VersionUtils {

    /**
     * True on Android 10 (Q) and later, where media is read through content URIs.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
