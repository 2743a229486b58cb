/*
 * Full-screen pager over the same "CartoonMe" images the grid shows, with delete, share, wallpaper
 * and details actions for the current page. The images list is shared with PreviewPagerAdapter.
 * reloadImages hides the content, fills the list on a background thread and then calls updateViews
 * on the UI thread to pick the page. The launching intent's "from" extra picks the start page: the
 * given position from the list, or the newest image from the camera. Deletes under scoped storage
 * may need user consent, which comes back through onActivityResult. Back and the toolbar's up
 * button both pass through an interstitial ad before finishing with RESULT_OK.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.adsmodule.AdsManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.ImageDetailDialog;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.ImageShareUtils;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.VersionUtils;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PreviewImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView deleteButton, shareButton, moreButton;
    private ProgressBar loadingBar;
    private ViewPager viewPager;
    private TextView emptyText;
    private String from;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Shared by reference with pagerAdapter; cleared and refilled in place by loadImages.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * Request code for the system consent dialog raised by RecoverableSecurityException during
     * delete.
     */
    private static final int requestCodeDelete = 121;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user grants consent, the delete is retried on the page still shown. Any other
        // result leaves the image.
        if (requestCode == requestCodeDelete) {
            if (resultCode == Activity.RESULT_OK) {
                deleteCurrentImage();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_preview);
        setupToolbar();

        bindViews();
        setClickListeners();

        // The adapter is attached while the list is still empty; updateViews fills the pages after
        // loading.
        pagerAdapter = new PreviewPagerAdapter(PreviewImageActivity.this, images);
        viewPager.setAdapter(pagerAdapter);

        from = getIntent().getStringExtra(IntentKeys.EXTRA_FROM_KEY);
        if (from.equals(IntentKeys.EXTRA_FROM_LIST)) {
            // From the grid, the tapped index is restored after loading and clamped to the list's
            // end.
            reloadImages(false, getIntent().getIntExtra(IntentKeys.EXTRA_POSITION_KEY, 0));
        } else if (from.equals(IntentKeys.EXTRA_FROM_CAMERA)) {
            // From the camera, the first page is shown, which is the newest image because of the
            // DATE_ADDED DESC sort.
            reloadImages(true, 0);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Hides the pager, every action button and the empty notice during loading, so no action can
     * run on a list that is being rebuilt.
     */
    private void reloadImages(final boolean toFirst, final int position) {
        viewPager.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        loadingBar.setVisibility(View.VISIBLE);

        new Thread() {
            @Override
            public void run() {
                loadImages();
                runOnUiThread(() -> updateViews(toFirst, position));
            }
        }.start();
    }

    /**
     * Runs on the worker thread. It uses the same query, sort and existence filter as
     * ListImageActivity so that positions match between the two screens. A null cursor leaves the
     * list empty.
     */
    private void loadImages() {
        images.clear();

        String[] columns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA
        };

        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = new String[]{
                "CartoonMe"
        };

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            long id = cursor.getLong(cursor.getColumnIndex(columns[0]));
            String name = cursor.getString(cursor.getColumnIndex(columns[1]));
            String path = cursor.getString(cursor.getColumnIndex(columns[2]));

            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            // Create a File instance
            File img = new File(path);

            // Check for file existence
            if (img.exists()) {
                // When VersionUtils.isAndroidQ() is true, path holds a content URI string, and
                // delete, share and wallpaper parse it with Uri.parse. Otherwise path holds the
                // file path.
                if (VersionUtils.isAndroidQ()) {
                    images.add(new Image(id, name, contentUri.toString(), false));
                } else {
                    images.add(new Image(id, name, path, false));
                }
            }

            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Both branches set RESULT_OK and finish, so a caller waiting on requestCodePreview always
     * reloads.
     */
    private void finishWithResult() {
        if (from.equals(IntentKeys.EXTRA_FROM_CAMERA)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void deleteCurrentImage() {
        // The current page index is the image acted on. The bounds check makes an empty list a
        // no-op.
        int position = viewPager.getCurrentItem();
        if (position < images.size()) {
            if (VersionUtils.isAndroidQ()) {
                try {
                    // Deletes through the content URI, with _ID narrowing the match to that row.
                    getContentResolver().delete(
                            Uri.parse(images.get(position).path),
                            MediaStore.MediaColumns._ID + " = ?",
                            new String[]{
                                    String.valueOf(images.get(position).id)
                            }
                    );
                    // Reloads while keeping the index. updateViews clamps it, e.g. deleting page 4
                    // of 5 leaves 4 images and lands on page 3.
                    reloadImages(false, position);
                } catch (SecurityException securityException) {
                    // Ask the user to allow deleting media the app no longer owns; any other
                    // refusal leaves the image in place.
                    if (!(securityException instanceof RecoverableSecurityException)) {
                        securityException.printStackTrace();
                        return;
                    }
                    RecoverableSecurityException recoverableSecurityException;
                    recoverableSecurityException = (RecoverableSecurityException) securityException;
                    // The system-provided action asks the user to allow the delete. Its result
                    // arrives in onActivityResult under requestCodeDelete.
                    IntentSender intentSender =
                            recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                    try {
                        startIntentSenderForResult(intentSender, requestCodeDelete, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                File file = new File(images.get(position).path);
                boolean delete = false;
                if (file.exists()) {
                    delete = file.delete();
                    // Asks the media scanner to rescan the deleted path so MediaStore drops the
                    // row before the reload queries it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + images.get(position).path)));
                }

                // A reload only follows a successful file delete; otherwise the pager stays as it
                // was.
                if (delete) {
                    reloadImages(false, position);
                }
            }
        }
    }

    private void updateViews(boolean toFirst, int position) {
        // With no images, only the empty notice shows, and the pager and buttons stay hidden from
        // reloadImages.
        if (images.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            // The adapter returns POSITION_NONE, so this rebuilds every page from the refilled
            // list.
            pagerAdapter.notifyDataSetChanged();
            if (toFirst) {
                viewPager.setCurrentItem(0);
            } else {
                // Clamps to the last index, e.g. position 7 with 5 images selects page 4.
                viewPager.setCurrentItem(position > images.size() - 1 ? images.size() - 1 : position);
            }
            viewPager.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        }
        loadingBar.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result; WallpaperPermission ignores request codes other than its own.
        WallpaperPermission.onPermissionResult(this, requestCode, grantResults);
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        loadingBar = findViewById(R.id.progressBar);
        deleteButton = findViewById(R.id.imgDelete);
        shareButton = findViewById(R.id.imgShare);
        moreButton = findViewById(R.id.imgMore);
        emptyText = findViewById(R.id.tv);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgDelete) {
            // The negative button is labelled yes and runs the delete. The positive button is
            // labelled no and only closes the dialog. cancelable(false) forces a choice.
            new MaterialDialog.Builder(this)
                    .content(R.string.delete_message)
                    .onNegative((dialog, which) -> onDeleteConfirmed(dialog, which)).cancelable(false)
                    .negativeText(R.string.yes)
                    .positiveText(R.string.no).build()
                    .show();
        } else if (id == R.id.imgMore) {
            showMoreMenu();
        } else if (id == R.id.imgShare) {
            shareImage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showMoreMenu() {
        PopupMenu popupMenu = new PopupMenu(getApplicationContext(), moreButton);
        // Inflate the menu from xml
        popupMenu.getMenuInflater().inflate(R.menu.menu_more, popupMenu.getMenu());
        // Setup menu item selection
        popupMenu.setOnMenuItemClickListener(this::onMoreMenuItemSelected);
        // Show the menu
        popupMenu.show();
    }

    /**
     * Returns true for every item so the popup treats the click as handled.
     */
    private boolean onMoreMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.setAs) {
            WallpaperPermission.requestPermission(this);
        } else if (id == R.id.detail) {
            showDetails();
        }
        return true;
    }

    private void showDetails() {
        ImageDetailDialog dialog = new ImageDetailDialog(this);
        // Passes the current image's path, which may be a content URI string as set in loadImages.
        dialog.setImagePath(images.get(viewPager.getCurrentItem()).path);
        dialog.show();
    }

    private void shareImage() {
        ImageShareUtils.shareImage(
                this,
                images.get(viewPager.getCurrentItem()).path,
                null
        );
    }

    @NeedsPermission(Manifest.permission.SET_WALLPAPER)
    public void setAsWallpaper() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap selectedBitmap;
        String fileName = images.get(viewPager.getCurrentItem()).path;
        try {
            if (VersionUtils.isAndroidQ()) {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(fileName));
            } else {
                selectedBitmap = BitmapFactory.decodeFile(fileName, options);
            }
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            wallpaperManager.setBitmap(selectedBitmap);
            Toast.makeText(this, R.string.successful, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog arguments are unused; confirmation always deletes the current page.
     */
    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
        deleteCurrentImage();
    }

    @Override
    public void onBackPressed() {
        // The toolbar's up button also calls this, so both exits show the interstitial and finish
        // through its callback.
        AdsManager.getInstance().showInterstitialAd(this, this::finishWithResult);
    }

}
