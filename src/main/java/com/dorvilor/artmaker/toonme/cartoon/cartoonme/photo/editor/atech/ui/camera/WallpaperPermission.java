/*
 * Checks for or requests SET_WALLPAPER for PreviewImageActivity and runs its setAsWallpaper once
 * the permission is held. requestPermission either calls setAsWallpaper at once or raises the
 * system request with code 5. PreviewImageActivity.onRequestPermissionsResult forwards every
 * result to onPermissionResult, which acts only on that code.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WallpaperPermission {

    private static final String[] wallpaperPermissions = new String[]{
            Manifest.permission.SET_WALLPAPER,
    };

    /**
     * Kept apart from other request codes the preview activity receives, since every result is
     * forwarded here.
     */
    private static final int wallpaperRequestCode = 5;

    private WallpaperPermission() {
    }

    static void requestPermission(@NonNull PreviewImageActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, wallpaperPermissions)) {
            // Already granted: sets the wallpaper for the current page at once.
            activity.setAsWallpaper();
        } else {
            // The answer returns through PreviewImageActivity.onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, wallpaperPermissions, wallpaperRequestCode);
        }
    }

    /**
     * Results with another request code are ignored. If verifyPermissions is false the wallpaper is not set.
     */
    static void onPermissionResult(@NonNull PreviewImageActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != wallpaperRequestCode) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.setAsWallpaper();
        }
    }
}
