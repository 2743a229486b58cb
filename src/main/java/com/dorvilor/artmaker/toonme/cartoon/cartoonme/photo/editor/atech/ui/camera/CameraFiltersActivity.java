/*
 * Starts the camera app as soon as the screen is created and asks it to write the photo to a fresh
 * path through the app's FileProvider. On success the photo is announced to the media scanner and
 * the read permission is requested through ReadStoragePermission. The screen finishes after the
 * permission answer.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FileStorage;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.ImageShareUtils;

import java.io.File;

/**
 * Takes a photo with the camera app into the gallery folder, then shows it in the preview once
 * the read permission is held.
 */
public class CameraFiltersActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;
    /**
     * Picked in onCreate and read again in onActivityResult, once the camera has written the file.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoPath = FileStorage.newImagePath();
        // The camera app gets a FileProvider content Uri, with write access granted on the intent
        // below.
        Uri output = ImageShareUtils.getUriForFile(this, new File(photoPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // On cancel the screen closes without a scan or a permission request.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // A file Uri is used only in this broadcast, so that the media store indexes the new photo
        // at photoPath.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));
        ReadStoragePermission.requestPermission(this);
    }

    void openPreview() {
        Intent intent = new Intent(this, PreviewImageActivity.class);
        // The preview receives only where it came from, with no path or Uri of the photo; finish
        // drops this screen from the back stack.
        intent.putExtra(IntentKeys.EXTRA_FROM_KEY, IntentKeys.EXTRA_FROM_CAMERA);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReadStoragePermission.onPermissionResult(this, requestCode, grantResults);
        // Refused: there is nothing to show, so the screen closes without the preview.
        finish();
    }
}
