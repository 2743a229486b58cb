/*
 * Builds a details dialog for one image. show resolves a content Uri string to a file path through
 * FilePathResolver, reads the pixel size from the image header and the byte size and date from the
 * file, then shows them in an AlertDialog. setImagePath must be called before show.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.FilePathResolver;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Shows the name, path, resolution, file size and date of one image, given as a file path or a
 * content Uri string.
 */
public class ImageDetailDialog {

    private final Context context;
    private String imagePath;

    public ImageDetailDialog(Context context) {
        this.context = context;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void show() {
        // Only strings starting with content: go through the resolver; anything else is used as a
        // file path as it stands.
        String path = imagePath.startsWith("content:")
                ? FilePathResolver.getPath(context, Uri.parse(imagePath)) : imagePath;
        File file = new File(path);
        // Only the bounds are decoded, so no pixel memory is allocated.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If decoding fails, outWidth and outHeight are -1, so the resolution line reads -1 x -1.
        BitmapFactory.decodeFile(path, options);

        // For a missing file, length gives 0 and lastModified gives 0, which formats as the epoch.
        String details = context.getString(R.string.detail_name) + ": " + file.getName() + "\n"
                + context.getString(R.string.detail_path) + ": " + path + "\n"
                + context.getString(R.string.detail_resolution) + ": " + options.outWidth + " x " + options.outHeight + "\n"
                + context.getString(R.string.detail_size) + ": " + Formatter.formatFileSize(context, file.length()) + "\n"
                + context.getString(R.string.detail_date) + ": " + DateFormat.getDateTimeInstance().format(new Date(file.lastModified()));
        new AlertDialog.Builder(context)
                .setTitle(R.string.details)
                .setMessage(details)
                .setPositiveButton(R.string.permission_ok, null)
                .show();
    }
}
