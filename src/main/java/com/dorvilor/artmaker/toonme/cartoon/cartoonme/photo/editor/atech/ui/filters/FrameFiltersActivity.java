/*
 * Lays a frame image from the app's assets over the user's photo and saves the combined picture.
 * Startup runs three paths. An AsyncTask builds one-fifth-size thumbnails for the frame list, a
 * main-thread post decodes the photo from the intent URI into a zoomable view, and a global-layout
 * listener records the container size and then loads frame 0 scaled to fit it. Tapping a thumbnail
 * swaps the frame and resizes the photo view to match, through the shared frameWidth and
 * frameHeight. Apply captures the touch layer, draws the frame on top, saves it under the cache
 * directory and opens DoneActivity. Leaving goes through an interstitial ad.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsmodule.AdsManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.OnItemClickListener;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.DoneActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.ImageShareUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import toast.styled.lib.StyledToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FrameFiltersActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private static final String TAG = FrameFiltersActivity.class.getSimpleName();

    private ProgressBar progressBar;
    private ProgressBar listProgress;
    private ImageViewTouch imageViewTouch;
    private RecyclerView frameList;
    private FrameAdapter frameAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Size of flContain, refreshed on every global layout. loadFrameBitmap fits frames to it, so
     * these are 0 until the first layout pass.
     */
    private float containerWidth;
    private float containerHeight;
    /**
     * Pixel size of the current scaled frame: loadFrameBitmap sets it and applyFrameSize copies it
     * onto the photo view.
     */
    private int frameWidth;
    private int frameHeight;
    private Bitmap frameBitmap;
    private List<FrameItem> frames = new ArrayList<>();
    private ImageView frameView;

    /**
     * Starts at -1, so the first tap on any item, including item 0, loads that frame; a repeat tap
     * on the current item does nothing.
     */
    private int selectedIndex = -1;
    /**
     * Limits the frame-0 load to the first layout callback; later layouts only refresh the
     * container size.
     */
    private boolean firstLayout = true;

    private void showError(Exception e) {
        progressBar.setVisibility(View.GONE);
        StyledToast.error(this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Runs on the main thread through a posted Handler message. The frame is drawn at the top-left
     * of the captured layer at the size it was scaled to. The bitmap copy is recycled once
     * written, and any exception shows an error toast instead of opening DoneActivity.
     */
    private void saveImage(String path) {
        try {
            Bitmap temp = captureTouchLayer();
            Canvas canvas = new Canvas(temp);
            canvas.drawBitmap(frameBitmap, 0, 0, null);
            ImageShareUtils.saveBitmapToFile(path, temp);
            temp.recycle();
            Intent i = new Intent(this, DoneActivity.class);
            i.setData(Uri.fromFile(new File(path)));
            startActivity(i);
            runOnUiThread(this::hideSaveProgress);

        } catch (Exception e) {
            runOnUiThread(() -> showError(e));
        }
    }

    /**
     * Copies flTouch's drawing cache into a new mutable ARGB_8888 bitmap. The copy can take a
     * Canvas, and it is unaffected when the cache is switched off right after.
     */
    private Bitmap captureTouchLayer() {
        FrameLayout layout = findViewById(R.id.flTouch);
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache(true);
        Bitmap bitmap = layout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        layout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Runs on every global layout of flContain, not only the first.
     */
    private void onLayoutReady(FrameLayout layout) {
        containerWidth = layout.getWidth();
        containerHeight = layout.getHeight();
        if (firstLayout) {
            firstLayout = false;
            frameBitmap = loadFrameBitmap(0);
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                frameView.setImageBitmap(frameBitmap);
                applyFrameSize();
            }
        }
    }

    private void showSaveSuccess(String path) {
        progressBar.setVisibility(View.GONE);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + path)));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.saved_to_file))
                .setMessage(path)
                .setPositiveButton(getString(R.string.permission_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void showSaveError(IOException e) {
        progressBar.setVisibility(View.GONE);
        StyledToast.error(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void writeJpeg(String path, Bitmap bitmap) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            runOnUiThread(() -> showSaveSuccess(path));

        } catch (IOException e) {
            runOnUiThread(() -> showSaveError(e));
        }
    }

    /**
     * Decodes the full-size image behind the intent URI; zoom is limited to between 0.3× and 5×.
     */
    private void loadImage() {
        Uri data = getIntent().getData();
        try {
            Bitmap b = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            imageViewTouch.setImageBitmap(b, null, 0.3f, 5.0f);
            runOnUiThread(() -> hideLoading());
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> showError(e));
        }
    }


    private void loadFrames() {
        new LoadFramesTask().execute();
    }

    private void exportBitmap(Bitmap bitmap) {
        String path = FileStorage.newImagePath();
        if (path == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        new Handler().post(() -> writeJpeg(path, bitmap));
    }

    private void exportFrame() {
        Bitmap touchBitmap = captureTouchLayer();
        Canvas canvas = new Canvas(touchBitmap);
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        exportBitmap(touchBitmap);
    }

    /**
     * Computes the scroll offset that centres the item: a 1080-px list with a 200-px item gives
     * 540 − 100 = 440.
     */
    private void centerItem(View v, int position) {
        int left = frameList.getWidth()/2 - v.getWidth()/2;
        layoutManager.scrollToPositionWithOffset(position, left);
    }

    private void applyFrameSize() {
        setFrameSize(frameWidth, frameHeight);
    }

    /**
     * Sizes the photo view to the frame's exact pixel size, so the photo area and the frame
     * overlay match.
     */
    private void setFrameSize(int width, int height) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) imageViewTouch.getLayoutParams();
        p.width = width;
        p.height = height;
        imageViewTouch.setLayoutParams(p);
    }

    private void setupRecycler() {
        frameList = findViewById(R.id.recyclerFrames);
        frameAdapter = new FrameAdapter(this, frames);
        frameAdapter.setListener(this);
        frameList.setAdapter(frameAdapter);
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false);
        frameList.setLayoutManager(layoutManager);
    }

    private void startLoad() {
        showLoading();
        // The Handler is created on the main thread, so decoding runs later on that same thread,
        // after onCreate returns.
        new Handler().post(() -> loadImage());
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Loads frames/<i>.webp from assets and scales it to fit inside the container while keeping
     * its proportions. Returns null on a read error, or when the fit gives a zero size, as it can
     * before the container has been measured.
     */
    private Bitmap loadFrameBitmap(int i) {
        try {
            InputStream is = getResources().getAssets().open("frames" + File.separator + i + ".webp");
            Bitmap b = BitmapFactory.decodeStream(is);
            is.close();
            float sourceWidth = b.getWidth();
            float sourceHeight = b.getHeight();
            float containerRatio = containerWidth / containerHeight;
            float sourceRatio = sourceWidth / sourceHeight;

            // Fit the frame inside the container, keeping its aspect ratio
            if (sourceRatio >= containerRatio) {
                // Example: a 1080×1500 container (ratio 0.72) with a 1000×1000 frame (ratio 1.0)
                // gives 1080×1080, while an 800×1600 frame (ratio 0.5) gives 750×1500.
                frameWidth = (int) containerWidth;
                frameHeight = (int) (frameWidth * sourceHeight / sourceWidth);
            } else {
                frameHeight = (int) containerHeight;
                frameWidth = (int) (frameHeight * sourceWidth / sourceHeight);
            }

            if (frameWidth <= 0 || frameHeight <= 0) return null;

            return Bitmap.createScaledBitmap(b, frameWidth, frameHeight, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void onApply() {
        progressBar.setVisibility(View.VISIBLE);
        // Always the same photo.jpg in the cache directory, so each apply replaces the previous
        // result.
        String path = getCacheDir() + File.separator + "photo.jpg";
        new Handler().post(() -> saveImage(path));
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    private void initViews() {
        imageViewTouch = findViewById(R.id.imgTouch);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        frameView = findViewById(R.id.frame);
        progressBar = findViewById(R.id.progressBar);
        listProgress = findViewById(R.id.progressBarList);

        findViewById(R.id.imgClose).setOnClickListener(this);
        findViewById(R.id.imgApply).setOnClickListener(this);
    }

    private void hideSaveProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the ad-closed callback fires; the close button takes
        // this same path.
        AdsManager.getInstance().showInterstitialAd(FrameFiltersActivity.this, new AdsManager.AdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgApply) {
            onApply();
        } else if (id == R.id.imgClose) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_filters);
        initViews();
        setupRecycler();
        loadFrames();
        startLoad();
        FrameLayout layout = findViewById(R.id.flContain);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutReady(layout));

    }

    @Override
    public void onItemClick(View v, int position, boolean unlocked) {
        if (position == selectedIndex) return;

        selectedIndex = position;

        // Frees the previous full-size frame before decoding the next, so only one is held at a
        // time.
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }

        frameBitmap = loadFrameBitmap(position);

        if (frameBitmap != null) {
            frameView.setImageBitmap(frameBitmap);
            applyFrameSize();
            centerItem(v, position);
        }
    }


    /**
     * Builds the thumbnail list from the frames asset folder. The folder's file count decides how
     * many files load, and each is opened as <i>.webp, so the folder must hold exactly 0.webp
     * through n−1.webp. Each thumbnail is one fifth of the source size (1000×1500 becomes
     * 200×300), and only the first is flagged selected. A read error stops the loop but keeps the
     * thumbnails already built.
     */
    class LoadFramesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            InputStream is = null;
            frames.clear();
            AssetManager assetManager = getResources().getAssets();
            try {
                String[] files = assetManager.list("frames");
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        is = assetManager.open("frames" + File.separator + i + ".webp");
                        Bitmap b = BitmapFactory.decodeStream(is);
                        is.close();
                        Bitmap thumb = Bitmap.createScaledBitmap(b, b.getWidth() / 5, b.getHeight() / 5, false);
                        b.recycle();
                        frames.add(new FrameItem(thumb, i == 0));
                    }
                }
            } catch (IOException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips the view updates once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            listProgress.setVisibility(View.GONE);
            frameList.setVisibility(View.VISIBLE);
            frameAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            // Shows the spinner in place of the list until the thumbnails are ready.
            listProgress.setVisibility(View.VISIBLE);
            frameList.setVisibility(View.GONE);
        }
    }
}
