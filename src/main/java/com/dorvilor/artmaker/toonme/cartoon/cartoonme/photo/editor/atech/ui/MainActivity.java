/*
 * Launcher screen. The cartoon and styles buttons store a cartoon type in AppPrefs and open the
 * system image picker, and a picked image's Uri is handed to CropActivity as its intent data. The
 * other buttons just start other screens, leaving this one in the back stack.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera.CameraFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera.ListImageActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.crop.CropActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu.AboutActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu.PrivacyActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.purchase.PurchaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo.AlbumVideoActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.AppPrefs;

/**
 * Launcher screen. Cartoon and styles pick a photo with the system picker and crop it; the
 * cartoon type decides where CropActivity goes next.
 */
public class MainActivity extends BaseActivity {

    /**
     * This is the only request the screen starts for a result, so it is the only code
     * onActivityResult acts on.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Type 0 and type 1 are the values AppPrefs documents for filters and styles.
        findViewById(R.id.btnCartoon).setOnClickListener(v -> pickPhoto(0));
        findViewById(R.id.btnStyles).setOnClickListener(v -> pickPhoto(1));
        findViewById(R.id.btnCamera).setOnClickListener(v -> open(CameraFiltersActivity.class));
        findViewById(R.id.btnAlbum).setOnClickListener(v -> open(ListImageActivity.class));
        findViewById(R.id.btnVideos).setOnClickListener(v -> open(AlbumVideoActivity.class));
        findViewById(R.id.btnPro).setOnClickListener(v -> open(PurchaseActivity.class));
        findViewById(R.id.btnAbout).setOnClickListener(v -> open(AboutActivity.class));
        findViewById(R.id.btnPrivacy).setOnClickListener(v -> open(PrivacyActivity.class));
    }

    private void pickPhoto(int cartoonType) {
        // The type is stored in preferences before the picker opens, so it is already set when the
        // picked image reaches CropActivity, and it outlasts a recreation of this activity in the
        // meantime.
        AppPrefs.setCartoonType(cartoonType);
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result without an Intent, or another request code starts nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, CropActivity.class);
            // The picked Uri goes to CropActivity unchanged; no path is resolved here.
            intent.setData(data.getData());
            startActivity(intent);
        }
    }
}
