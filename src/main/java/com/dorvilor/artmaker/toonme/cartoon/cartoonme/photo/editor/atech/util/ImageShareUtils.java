package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to files and sends images to other apps. Files go out through the app's
 * FileProvider.
 */
public class ImageShareUtils {
    private static final String TAG = "ImageShareUtils";

    /**
     * Saves as PNG when the path ends in .png, JPEG otherwise. Failures are only logged.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        try {
            saveBitmapToFile(path, bitmap);
        } catch (IOException e) {
            Log.e(TAG, "Can not save " + path, e);
        }
    }

    /**
     * Like saveBitmap, but a failed write is thrown to the caller.
     */
    public static void saveBitmapToFile(String path, Bitmap bitmap) throws IOException {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Can not encode bitmap to " + path);
            }
        }
    }

    /**
     * The file's content Uri from the app's FileProvider (authority: package name + ".provider").
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void shareFile(File file, Context context) {
        startShare(context, getUriForFile(context, file), null);
    }

    /**
     * pathOrContentUri is either a file path or a content:// Uri string, which is sent as is.
     * chooserTitle may be null.
     */
    public static void shareImage(Activity activity, String pathOrContentUri, String chooserTitle) {
        Uri uri;
        if (pathOrContentUri.startsWith("content://")) {
            uri = Uri.parse(pathOrContentUri);
        } else {
            uri = getUriForFile(activity, new File(pathOrContentUri));
        }
        startShare(activity, uri, chooserTitle);
    }

    private static void startShare(Context context, Uri uri, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
