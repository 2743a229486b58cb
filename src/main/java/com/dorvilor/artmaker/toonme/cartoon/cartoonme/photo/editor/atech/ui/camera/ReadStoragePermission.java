/*
 * Checks for or requests READ_EXTERNAL_STORAGE on behalf of CameraFiltersActivity and calls its
 * openPreview once the permission is held. requestPermission calls openPreview at once when the
 * permission is already granted; otherwise it raises the system request with code 0. The activity
 * must pass its permission result to onPermissionResult, which ignores results carrying other
 * codes.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReadStoragePermission {

    private static final String[] readPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Must differ from the request codes of any other permission flows that deliver results to the
     * same activity.
     */
    private static final int readRequestCode = 0;

    private ReadStoragePermission() {
    }

    static void requestPermission(@NonNull CameraFiltersActivity activity) {
        // Already granted: goes straight to openPreview with no dialog.
        if (PermissionUtils.hasSelfPermissions(activity, readPermissions)) {
            activity.openPreview();
        } else {
            // The answer comes back through the activity's onRequestPermissionsResult, which must
            // forward it here.
            ActivityCompat.requestPermissions(activity, readPermissions, readRequestCode);
        }
    }

    /**
     * Results with another request code are ignored. If verifyPermissions is false nothing happens and
     * openPreview is not called.
     */
    static void onPermissionResult(@NonNull CameraFiltersActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != readRequestCode) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.openPreview();
        }
    }
}
