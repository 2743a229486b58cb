/*
 * Shows a finished picture whose file path arrives as the intent's data Uri, then either saves a
 * re-encoded copy to a new gallery path or shares the original file. onCreate decodes the picture
 * and closes the screen when that fails, so the save and share handlers can rely on picture and
 * pictureFile being set.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FileStorage;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.ImageShareUtils;

import java.io.File;

import toast.styled.lib.StyledToast;

/**
 * Shows the finished picture passed as intent data, and saves it to the gallery folder or shares
 * it.
 */
public class DoneActivity extends BaseActivity {

    /**
     * Decoded once in onCreate at full size; saving encodes this bitmap again instead of copying
     * the file.
     */
    private Bitmap picture;
    private File pictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Uri data = getIntent().getData();
        picture = data == null ? null : BitmapFactory.decodeFile(data.getPath());
        // A missing data Uri and a file BitmapFactory cannot decode both end here, and the return
        // keeps the listeners from being set.
        if (picture == null) {
            Toast.makeText(this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        pictureFile = new File(data.getPath());
        ((ImageView) findViewById(R.id.imgDone)).setImageBitmap(picture);
        findViewById(R.id.btnSave).setOnClickListener(v -> saveToGallery());
        findViewById(R.id.btnShare).setOnClickListener(v -> ImageShareUtils.shareFile(pictureFile, this));
    }

    private void saveToGallery() {
        // saveBitmapToFile picks PNG when this path ends in .png and JPEG at quality 100
        // otherwise.
        String path = FileStorage.newImagePath();
        try {
            ImageShareUtils.saveBitmapToFile(path, picture);
        } catch (Exception e) {
            StyledToast.error(this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan request lets the media store index the new file so it shows in gallery apps; it
        // is only sent after the write succeeded.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.saved_to_file))
                .setMessage(path)
                .setPositiveButton(getString(R.string.permission_ok), null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back; the call still falls through to super, whose result is
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
