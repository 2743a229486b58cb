/*
 * Resolves one shared output folder named CartoonMe on external storage and hands out timestamped
 * paths for JPEG images and MP4 videos inside it. The folder is created lazily when a path is
 * requested, either the first time or after the folder has disappeared.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import android.os.Environment;

import java.io.File;

public class FileStorage {
    /**
     * Set by createDirectory and read by both path methods; null until the first call.
     */
    public static File directory;

    public static void createDirectory() {
        File dir;
        File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String folderName = "CartoonMe";
        // Falls back to the storage root when the public Pictures folder is unavailable.
        if (sdDir != null) {
            dir = new File(sdDir, folderName);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), folderName);
        }

        directory = dir;

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String newImagePath() {
        if (directory == null || !directory.exists()) {
            createDirectory();
        }
        // Only builds the path; no file is created. Names differ only by the millisecond, so two
        // calls within the same millisecond return the same path.
        File imageFile = new File(directory, "JPG_" + System.currentTimeMillis() + ".jpg");
        return imageFile.getAbsolutePath();
    }


    public static String newVideoPath() {
        if (directory == null || !directory.exists()) {
            createDirectory();
        }
        File videoFile = new File(directory, "sketch" + System.currentTimeMillis() + ".mp4");
        return videoFile.getAbsolutePath();
    }


    private boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
            return true;
        return false;
    }
}
