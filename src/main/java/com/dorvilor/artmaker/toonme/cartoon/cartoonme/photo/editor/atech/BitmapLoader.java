package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images stored under res/raw, which are read as plain streams and so never scaled
 * for screen density.
 */
public class BitmapLoader {

    /**
     * Returns null when the data is not a decodable image.
     */
    public static Bitmap load(Context context, int rawRes) {
        InputStream in = context.getResources().openRawResource(rawRes);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
