/*
 * Shows a three-column grid of the device's images from the media bucket named "CartoonMe", newest
 * first. It opens the preview screen for a tapped image. The activity owns the images list and
 * hands the same list to ImageListAdapter. loadImages clears it, queries MediaStore on a
 * background thread, and then switches back to the UI thread to refresh the grid or show the empty
 * notice. Whenever the preview returns RESULT_OK, the grid is loaded again so that deletions show
 * up.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.VersionUtils;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListImageActivity extends BaseActivity implements ImageListAdapter.OnItemClickListener {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ImageListAdapter imageAdapter;
    /**
     * The same instance backs the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * Number of grid columns.
     */
    private static final int spanCount = 3;
    /**
     * Request code for PreviewImageActivity. The preview's finishWithResult sets RESULT_OK on
     * every exit path, so returning from it always reloads.
     */
    public static final int requestCodePreview = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodePreview) {
            if (resultCode == Activity.RESULT_OK) {
                loadImages();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_list_image);
        setupToolbar();

        emptyText = findViewById(R.id.tvNotifyEmpty);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerImage);

        // Adapter and listener must exist before loadImages, whose UI-thread callback calls
        // imageAdapter.notifyDataSetChanged.
        imageAdapter = new ImageListAdapter(this, images);
        imageAdapter.setItemClickListener(ListImageActivity.this);

        recyclerView.setAdapter(imageAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        loadImages();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showList() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the list and shows the spinner first. The query and file checks then run off the UI
     * thread, and the views are only touched again through runOnUiThread.
     */
    private void loadImages() {
        images.clear();
        showProgress();

        new Thread() {
            @Override
            public void run() {
                String[] columns = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATA
                };

                // Parameterised selection; the bucket name is passed in selectionArgs rather than
                // concatenated.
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
                // A null cursor means no result, so the screen goes straight to the empty notice.
                if (cursor == null) {
                    runOnUiThread(() -> showEmpty());
                    return;
                }

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    // Column indexes come from the same names as the projection, so columns[0..2]
                    // line up with _ID, DISPLAY_NAME and DATA.
                    long id = cursor.getLong(cursor.getColumnIndex(columns[0]));
                    String name = cursor.getString(cursor.getColumnIndex(columns[1]));
                    String path = cursor.getString(cursor.getColumnIndex(columns[2]));

                    // Appends the row id to the external images URI, e.g. id 42 gives that URI
                    // with "/42" appended.
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                    // Create a File instance
                    File img = new File(path);

                    // Check for file existence
                    if (img.exists()) {
                        // When VersionUtils.isAndroidQ() is true, the content URI string is stored
                        // as the Image path. Otherwise the raw DATA path is stored. Every consumer
                        // of path must accept whichever form is stored.
                        if (VersionUtils.isAndroidQ()) {
                            images.add(new Image(id, name, contentUri.toString(), false));
                        } else {
                            images.add(new Image(id, name, path, false));
                        }
                    }

                    cursor.moveToNext();
                }
                cursor.close();

                // Back on the UI thread, the grid shows the filled list.
                runOnUiThread(() -> showLoadedImages());
            }
        }.start();
    }

    /**
     * Refreshes the grid and adds the empty notice when no row passed the existence check.
     */
    private void showLoadedImages() {
        showList();
        imageAdapter.notifyDataSetChanged();
        if (images.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty() {
        showList();
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Only the index is passed. The preview runs the same query and sort, so the index points to
     * the same image while the store is unchanged.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(ListImageActivity.this, PreviewImageActivity.class);
        intent.putExtra(IntentKeys.EXTRA_FROM_KEY, IntentKeys.EXTRA_FROM_LIST);
        intent.putExtra(IntentKeys.EXTRA_POSITION_KEY, position);
        startActivityForResult(intent, requestCodePreview);
    }
}
