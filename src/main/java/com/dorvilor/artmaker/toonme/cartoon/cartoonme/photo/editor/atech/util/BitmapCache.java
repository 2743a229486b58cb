package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Keeps decoded resource bitmaps in memory by resource id, so each texture is decoded once.
 */
public class BitmapCache {
    private static final BitmapCache instance = new BitmapCache();
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public static BitmapCache getInstance() {
        return instance;
    }

    public synchronized Bitmap get(int resId) {
        return bitmaps.get(resId);
    }

    public synchronized void put(int resId, Bitmap bitmap) {
        bitmaps.put(resId, bitmap);
    }
}
