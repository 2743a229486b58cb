/*
 * Lists the device's video folders in a two-column grid and opens the video list of the folder the
 * user taps. onCreate sets up the toolbar, binds an AlbumAdapter to the albums list and shows a
 * spinner. A background thread then queries MediaStore for external videos, keeps one entry per
 * bucket, and posts to the UI thread to refresh the grid and hide the spinner. A tap reads the
 * bucket id at that position in the same list and passes it to VideoSelectActivity as an intent
 * extra.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlbumVideoActivity extends BaseActivity implements AlbumAdapter.AlbumClickListener {
    /**
     * Shared by reference with the adapter: the loader thread fills it, and the UI thread shows it
     * after notifyDataSetChanged.
     */
    private List<Album> albums = new ArrayList<>();
    private static final int SPAN_COUNT = 2;
    private AlbumAdapter albumAdapter;
    private RecyclerView recyclerView;
    protected ProgressBar progressBar;



    private void loadAlbums() {
        // Columns are read back by index into this array, so its order must match the reads in the
        // loop.
        final String[] projection = {MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};

        new Thread() {
            @Override
            public void run() {
                albums.clear();
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // With no selection every external video is returned, sorted by date added
                // ascending, so each bucket's cover is its oldest video whose file still exists.
                Cursor cursor = getApplicationContext().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        MediaStore.Video.Media.DATE_ADDED
                );
                if (cursor != null) {
                    Set<Long> allBucketId = new HashSet<>();
                    // On an empty result isAfterLast is already true, so the loop body never runs
                    // and the grid stays empty.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        long bucketId = cursor.getLong(cursor.getColumnIndex(projection[0]));
                        String bucketDisplayName = cursor.getString(cursor.getColumnIndex(projection[1]));
                        String path = cursor.getString(cursor.getColumnIndex(projection[2]));

                        // add bucketId if not found before
                        if (!allBucketId.contains(bucketId)) {
                            // add the current one in album
                            boolean pathExists = path != null && new File(path).exists();
                            // A row whose file is missing does not mark its bucket as seen, so a
                            // later row can still supply the cover. Example: rows A (bucket 7,
                            // missing), B (bucket 7, exists) and C (bucket 7, exists) give one
                            // album for bucket 7 with B's path.
                            if (pathExists) {
                                albums.add(new Album(bucketId, bucketDisplayName, path));
                                // add current id to set so it won't be add again later
                                allBucketId.add(bucketId);
                            }
                        }

                        cursor.moveToNext();
                    }

                    cursor.close();
                    // The adapter and views may only be touched on the UI thread, so the refresh
                    // is posted there once the list is complete.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            albumAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            interrupt();
                        }
                    });
                }
            }
        }.start();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerVideoAlbum);
        progressBar = findViewById(R.id.progressBar);
        albumAdapter = new AlbumAdapter(this, albums);
        albumAdapter.setOnAlbumClickListener(this);
        recyclerView.setAdapter(albumAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));

        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.select_video_album);
        }
    }

    @Override
    public void onAlbumClick(int position) {
        Intent intent = new Intent(AlbumVideoActivity.this, VideoSelectActivity.class);
        // position comes from the adapter, which indexes this same list, so it maps to the tapped
        // album.
        intent.putExtra(IntentKeys.EXTRA_VIDEO_ALBUM_KEY, albums.get(position).getBucketId());
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_video);
        setupToolbar();
        initViews();
        loadAlbums();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
