/*
 * Shows the videos of a single bucket in a three-column grid. onCreate reads the bucket id from
 * the intent extra that AlbumVideoActivity sets, builds the views with a spinner showing, and
 * starts a background thread. That thread queries MediaStore for the name and path of every video
 * in the bucket. Once all rows are in the shared videos list, the UI thread refreshes the adapter
 * and swaps the spinner for the grid; tapping a video only shows a short toast.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.selectvideo;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends BaseActivity implements VideoAdapter.VideoClickListener {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    private List<VideoItem> videos = new ArrayList<>();
    private static final int SPAN_COUNT = 3;
    /**
     * Bucket id from the intent; when the extra is absent it is 0, which is then queried like any
     * other id.
     */
    private long albumId;

    private void loadVideos() {
        new Thread() {
            @Override
            public void run() {
                // Clearing first makes each run rebuild the list instead of appending to it.
                videos.clear();
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
                // The id is bound as a selection argument and compared in its string form against
                // BUCKET_ID; results are sorted by date added ascending, oldest first.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Video.Media.BUCKET_ID + " = ?",
                        new String[]{String.valueOf(albumId)},
                        MediaStore.Video.Media.DATE_ADDED
                );
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String name = cursor.getString(cursor.getColumnIndex(projection[0]));
                        String path = cursor.getString(cursor.getColumnIndex(projection[1]));

                        // Unlike the album loader, every row is kept, even when its path is null
                        // or its file is missing.
                        videos.add(new VideoItem(name, path));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    // Adapter and view updates must run on the UI thread, so completion is posted
                    // there after the cursor is closed.
                    runOnUiThread(() -> onLoadFinished());
                }
            }

            private void onLoadFinished() {
                videoAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                interrupt();
            }
        }.start();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerVideo);
        progressBar = findViewById(R.id.progressBar);

        videoAdapter = new VideoAdapter(this, videos);
        videoAdapter.setOnVideoClickListener(this);
        recyclerView.setAdapter(videoAdapter);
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
            actionBar.setTitle(R.string.select_video);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        // Must be set before loadVideos starts, because the thread reads albumId for its query.
        albumId = getIntent().getLongExtra(IntentKeys.EXTRA_VIDEO_ALBUM_KEY, 0L);
        setupToolbar();
        initViews();
        loadVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVideoClick(int position) {
        Toast.makeText(this, R.string.coming_soon, Toast.LENGTH_SHORT).show();
    }
}
