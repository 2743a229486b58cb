/*
 * Loads the photo named by the launch intent into a 960×960 pixel buffer, runs a TensorFlow graph
 * from the app assets on it with a one-hot style vector, and shows the result over the original in
 * a PictureView, where opacity, overlay mode and a horizontal drag change how the two are mixed.
 * Glide fills the pixels array and sets pixelsReady. A tap in the style list starts a StylizeTask,
 * which reads those pixels and hands its bitmap to the PictureView. Each export writes the view's
 * final bitmap to a file and then scans, shares or opens it in another screen. The last measured
 * run time is kept in AppPrefs and paces the next run's progress bar.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.deep;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adsmodule.AdsManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.App;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.OnItemClickListener;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.AppPrefs;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.ImageShareUtils;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.DoneActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FileStorage;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.FrameFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.purchase.BaseBillingActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.purchase.PurchaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views.PictureView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.List;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import toast.styled.lib.StyledToast;

public class StyleActivity extends BaseBillingActivity implements OnItemClickListener {

    /**
     * Asset URI of the frozen graph that TensorFlowInferenceInterface loads once in onCreate.
     */
    private static final String MODEL_PATH = "file:///android_asset/stylize_quantized.pb";
    private static final String INPUT_NODE = "input";
    private static final String STYLE_NUM_NODE = "style_num";
    /**
     * The graph node fetched after each run. Its values are read as channel values in 0..1 and
     * scaled by 255 when pixels are rebuilt.
     */
    private static final String OUTPUT_NODE = "transformer/expand/conv3/conv/Sigmoid";
    /**
     * Length of the style vector fed to STYLE_NUM_NODE. The list only offers indices 0..24, so
     * index 25 always stays 0.
     */
    final int STYLE_COUNT = 26;
    /**
     * Shared by all StylizeTask runs: it is cleared and given a single nonzero entry before each
     * feed.
     */
    final float[] styleVector = new float[STYLE_COUNT];
    private static float styleWeight = 1.0f;
    ProgressBar progressBar;
    RecyclerView styleList;
    SeekBar intensitySeekBar;
    FilterAdapter adapter;
    List<FilterItem> styles;
    LinearLayoutManager layoutManager;
    FloatingActionMenu fabMenu;
    /**
     * Duration in ms of the last completed stylize run. ProgressUpdater divides it into 100 steps.
     */
    long processTimeMs;
    private PictureView pictureView;
    private FloatingActionButton saveButton;
    private FloatingActionButton shareButton;
    private FloatingActionButton frameButton;
    private FloatingActionButton mixButton;
    private int selectedStyleId;
    private TensorFlowInferenceInterface tfInterface;
    private Bitmap originalBitmap;
    private String TAG = StyleActivity.class.getSimpleName();
    /**
     * Side of the square buffer: Glide is asked for this size, and getPixels, the model input and
     * the output bitmap all use imageSize × imageSize.
     */
    private int imageSize = 960;
    /**
     * Source pixels as ARGB ints, row by row with stride imageSize. Each StylizeTask clones the
     * array, so the original stays intact for later runs.
     */
    int[] pixels;
    /**
     * Becomes true only after getPixels fills the whole buffer. onItemClick refuses to stylize
     * until then.
     */
    private boolean pixelsReady = false;
    private static final int REQUEST_PURCHASE = 1001;

    /**
     * Runs on the UI thread once the file is written: it hides the spinner, asks the media scanner
     * to index the file so it shows up in galleries, then shows the path in a dialog.
     */
    private void showSavedDialog(String path) {
        progressBar.setVisibility(View.GONE);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        new AlertDialog.Builder(StyleActivity.this)
                .setTitle(getString(R.string.saved_to_file))
                .setMessage(path)
                .setPositiveButton(getString(R.string.permission_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    private void showSaveError(Exception e) {
        progressBar.setVisibility(View.GONE);
        StyledToast.error(StyleActivity.this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs through a Handler post. Whether the write succeeds or fails, the follow-up UI work is
     * sent through runOnUiThread, so the spinner is hidden either way.
     */
    private void saveWithDialog(String path) {
        try {
            ImageShareUtils.saveBitmapToFile(path, pictureView.getFinalBitmap());
            runOnUiThread(() -> {
                showSavedDialog(path);
            });
        } catch (Exception e) {
            runOnUiThread(() -> showSaveError(e));
        }

    }

    private void showShareError(Exception e) {
        progressBar.setVisibility(View.GONE);
        StyledToast.error(StyleActivity.this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The file is written and the share started before the scan broadcast. If either step throws,
     * the error toast replaces the scan.
     */
    private void saveAndShare(String path) {
        try {
            ImageShareUtils.saveBitmapToFile(path, pictureView.getFinalBitmap());
            ImageShareUtils.shareFile(new File(path), this);
            runOnUiThread(() -> {
                notifyScanShared(path);
            });
        } catch (Exception e) {
            runOnUiThread(() -> {
                showShareError(e);

            });
        }
    }

    private void notifyScanShared(String path) {
        progressBar.setVisibility(View.GONE);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

    /**
     * Starts the purchase screen for a result. onActivityResult checks REQUEST_PURCHASE and
     * premium status before it unlocks anything.
     */
    private void openPurchase(DialogInterface dialog1, int which) {
        //// Bắt đầu màn hình mua hàng
        Intent intent = new Intent(StyleActivity.this, PurchaseActivity.class);
        startActivityForResult(intent, REQUEST_PURCHASE);
        dialog1.dismiss();
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    private NetworkInfo getActiveNetwork() {
        // Returns null when the connectivity service is missing, and isNetworkConnected treats
        // that as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null)
            return null;
        return cm.getActiveNetworkInfo();
    }

    /**
     * Unlike the other exports, this one writes to a new path from FileStorage, so earlier saves
     * are kept.
     */
    private void exportToStorage() {
        progressBar.setVisibility(View.VISIBLE);
        String path = FileStorage.newImagePath();
        // The Handler is created on the calling thread, so posting defers the write until after
        // the current click has been handled, while the spinner set just above is already pending
        // on screen.
        new Handler().post(() -> saveWithDialog(path));
    }

    /**
     * Scales width and height on their own, so aspect ratio can change. For example, 1920×1080 to
     * 960×960 gives factors 0.5 and about 0.889. The source bitmap is recycled, so callers must
     * not touch it afterwards.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaled = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        origin.recycle();
        return scaled;
    }

    /**
     * Puts the tapped item in the middle of the list. For example, a list 1080 px wide and an item
     * 200 px wide give an offset of 540 − 100 = 440 from the left edge.
     */
    private void scrollToCenter(View itemView, int position) {
        int listHalfWidth = styleList.getWidth() / 2;
        int itemHalfWidth = itemView.getWidth() / 2;
        int offset = listHalfWidth - itemHalfWidth;

        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    private void exportForDone() {
        progressBar.setVisibility(View.VISIBLE);
        // Share, frames, filters and done all write to this same cache file, so each export
        // overwrites the last one.
        String path = getCacheDir() + File.separator + "photo.jpg";
        new Handler().post(() -> saveAndOpenDone(path));

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void exportForFrames() {
        progressBar.setVisibility(View.VISIBLE);
        String path = getCacheDir() + File.separator + "photo.jpg";
        new Handler().post(() -> saveAndOpenFrames(path));
    }

    private void exportForShare() {
        progressBar.setVisibility(View.VISIBLE);
        String path = getCacheDir() + File.separator + "photo.jpg";
        new Handler().post(() ->
        {
            saveAndShare(path);

        });
    }

    private void exportForFilters() {
        progressBar.setVisibility(View.VISIBLE);
        String path = getCacheDir() + File.separator + "photo.jpg";
        new Handler().post(() -> saveAndOpenFilters(path));
    }

    /**
     * Its only button leads to openPurchase. Cancelling closes the dialog without stylizing.
     */
    private void showPurchaseDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(StyleActivity.this)
                .setCancelable(true)
                .setTitle(R.string.get_pro)
                .setMessage(R.string.dialog_get_pro_des)
                .setPositiveButton(R.string.get_pro, (dialog1, which) -> openPurchase(dialog1, which))
                .create();
        alertDialog.show();
    }

    /**
     * Each call creates a new AsyncTask, because an AsyncTask can be run only once. It stylizes
     * with whatever selectedStyleId holds right now.
     */
    private void startStylizeTask() {
        new StylizeTask().execute(selectedStyleId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A premium purchase hides the ad strip, redraws the list so item states can refresh, and
        // reruns the style that was picked before the dialog opened.
        if (requestCode == REQUEST_PURCHASE && resultCode == RESULT_OK && hasAnyPremium()) {
            findViewById(R.id.lnAds).setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            startStylizeTask();
        }
    }

    private void openDoneActivity(String path) {
        progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(this, DoneActivity.class);
        intent.setData(Uri.fromFile(new File(path)));
        startActivity(intent);
    }

    private void showDoneError(Exception e) {
        progressBar.setVisibility(View.GONE);
        StyledToast.error(StyleActivity.this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The done screen gets a file URI to the cached image. No scan broadcast is sent here, since
     * the file stays in the private cache.
     */
    private void saveAndOpenDone(String path) {
        try {
            ImageShareUtils.saveBitmapToFile(path, pictureView.getFinalBitmap());
            runOnUiThread(() -> {
                openDoneActivity(path);
            });
        } catch (Exception e) {
            runOnUiThread(() -> showDoneError(e));
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_style, null);
    }

    private void notifyScanFrames(String path) {
        // hide loading
        progressBar.setVisibility(View.GONE);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

    private void showFrameError(Exception e) {
        progressBar.setVisibility(View.GONE);
        StyledToast.error(StyleActivity.this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The frame editor is started before the scan broadcast is queued, and both receive the same
     * file URI.
     */
    private void saveAndOpenFrames(String path) {
        try {
            ImageShareUtils.saveBitmapToFile(path, pictureView.getFinalBitmap());
            Intent intent = new Intent(StyleActivity.this, FrameFiltersActivity.class);
            intent.setData(Uri.fromFile(new File(path)));
            startActivity(intent);
            runOnUiThread(() -> {
                notifyScanFrames(path);
            });
        } catch (Exception e) {
            runOnUiThread(() -> {
                showFrameError(e);
            });
        }
    }

    private void notifyScanFilters(String path) {
        progressBar.setVisibility(View.GONE);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

    private void showFilterError(Exception e) {
        progressBar.setVisibility(View.GONE);
        StyledToast.error(StyleActivity.this, getString(R.string.error) + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same sequence as saveAndOpenFrames, but it opens the filter editor.
     */
    private void saveAndOpenFilters(String path) {
        try {
            ImageShareUtils.saveBitmapToFile(path, pictureView.getFinalBitmap());
            Intent intent = new Intent(StyleActivity.this, ImageFiltersActivity.class);
            intent.setData(Uri.fromFile(new File(path)));
            startActivity(intent);
            runOnUiThread(() -> {
                notifyScanFilters(path);
            });
        } catch (Exception e) {
            runOnUiThread(() -> {
                showFilterError(e);
            });
        }
    }


    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public boolean isNetworkConnected() {
        NetworkInfo activeNetwork = getActiveNetwork();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Finishing waits for the ad-closed callback, so leaving the screen depends on AdsManager
        // calling onAdClosed.
        AdsManager.getInstance().showInterstitialAd(StyleActivity.this, new AdsManager.AdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void onSaveClick(View view) {
        // Closes the floating menu with animation before exporting. Done and mix leave the menu
        // unchanged.
        fabMenu.close(true);
        exportToStorage();
    }

    private void onShareClick(View view) {
        fabMenu.close(true);
        exportForShare();
    }

    private void onFrameClick(View view) {
        fabMenu.close(true);
        exportForFrames();
    }

    private void onDoneClick(View view) {
        exportForDone();
    }

    private void onMixClick(View view) {
        exportForFilters();
    }

    /**
     * Maps each radio button to an overlay mode number for PictureView: 0 for clean, 1 for screen,
     * 2 for add. Any other id leaves the mode unchanged.
     */
    private void onOverlayChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioClean:
                pictureView.setOverlayMode(0);
                break;
            case R.id.radioScreen:
                pictureView.setOverlayMode(1);
                break;
            case R.id.radioAdd:
                pictureView.setOverlayMode(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = findViewById(R.id.progressBar);

        // Falls back to 10 s when no run time has been stored yet, or the stored value is not
        // positive, so the first progress animation still has a pace.
        processTimeMs = AppPrefs.getTimeProcessed();
        if (processTimeMs <= 0) {
            processTimeMs = 10000;
        }

        pictureView = findViewById(R.id.imageView);
        // The view starts at full opacity, so a new result is shown at full strength until the
        // user moves the seek bar.
        pictureView.setOpacity(1f);

        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only the horizontal scroll distance is passed on, letting a drag move the split
                // between the original and the processed image in PictureView.
                pictureView.setDistanceX(distanceX);


                return true;
            }
        });

        // Returns true for every event, so the view consumes all touches and the gesture detector
        // sees the whole stream from down onwards.
        pictureView.setOnTouchListener((v, event) ->
        {
            // Đây là cách xử lý các sự kiện touch trong một ImageView / View
            gestureDetector.onTouchEvent(event);
            return true;
        });

        styleList = findViewById(R.id.recyclerView);
        intensitySeekBar = findViewById(R.id.seekbarIntensity);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps seek bar progress to opacity. For example, progress 40 gives 0.4, and the
                // listener below maps back with opacity × 100.
                float alpha = progress / 100f;
                pictureView.setOpacity(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        AssetManager assetManager = getAssets();
        // The graph is loaded on the UI thread during onCreate, before any stylize task can run.
        tfInterface = new TensorFlowInferenceInterface(assetManager, MODEL_PATH);

        Uri uri = getIntent().getData();

        Glide.with(this)
                .asBitmap()
                .load(uri)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Glide may call listeners off the main thread, so the toast and finish
                        // are wrapped in runOnUiThread.
                        runOnUiThread(() -> {
                            Toast.makeText(StyleActivity.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                            finish();
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The callback returns false below, so Glide still delivers the bitmap to
                        // its own target as well.
                        originalBitmap = resource;
                        runOnUiThread(() -> {
                            pictureView.setOriginalBitmap(originalBitmap);
                            pictureView.invalidate();
                        });
                        // The buffer always holds imageSize² ints, while the decoded bitmap may be
                        // smaller than 960 on a side.
                        pixels = new int[imageSize * imageSize];

                        try {
                            // Reads a full 960×960 block. If the bitmap is smaller in either
                            // direction, getPixels throws IllegalArgumentException, and the catch
                            // closes the screen.
                            originalBitmap.getPixels(pixels, 0, imageSize, 0, 0, imageSize, imageSize);
                            pixelsReady = true;
                        } catch (IllegalStateException | IllegalArgumentException ex) {
                            ex.printStackTrace();
                            pixelsReady = false;
                            runOnUiThread(() -> {
                                Toast.makeText(StyleActivity.this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
                                finish();
                            });
                        }
                        return false;
                    }
                }).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .submit(imageSize, imageSize);

        styles = new ArrayList<>();
        int[] drawables = new int[]{R.drawable.style0, R.drawable.style1, R.drawable.style2, R.drawable.style3, R.drawable.style4,
                R.drawable.style5, R.drawable.style6, R.drawable.style7, R.drawable.style8, R.drawable.style9,
                R.drawable.style10, R.drawable.style11, R.drawable.style12, R.drawable.style13, R.drawable.style14,
                R.drawable.style15, R.drawable.style16, R.drawable.style17, R.drawable.style18, R.drawable.style19,
                R.drawable.style20, R.drawable.style21, R.drawable.style22, R.drawable.style23, R.drawable.style24};
        // Builds the list from indices 0..24 but skips 3 and 17, so list positions and model
        // indices differ. For example, position 3 holds index 4, and position 16 holds index 18.
        // FilterItem.setIndex keeps the model index.
        for (int i = 0; i < STYLE_COUNT - 1; i++) {
            if (i == 3 || i == 17) continue;
            FilterItem item = new FilterItem("Style" + i, drawables[i]);
            item.setIndex(i);
            styles.add(item);
        }

        adapter = new FilterAdapter(this, styles);
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        styleList.setLayoutManager(layoutManager);
        styleList.setAdapter(adapter);

        fabMenu = findViewById(R.id.fab);
        // The menu toggle listener is empty, so opening or closing the menu triggers nothing else
        // here.
        fabMenu.setOnMenuToggleListener((isOpened) -> {

        });

        saveButton = findViewById(R.id.menu_item_save);
        shareButton = findViewById(R.id.menu_item_share);
        frameButton = findViewById(R.id.menu_item_frame);
        mixButton = findViewById(R.id.menu_item_mix);

        mixButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_mix));
        frameButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_filter_frames));
        saveButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_save));
        shareButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_share_white));

        saveButton.setOnClickListener((view) -> onSaveClick(view));
        shareButton.setOnClickListener((view) -> onShareClick(view));

        frameButton.setOnClickListener((view) -> onFrameClick(view));
        findViewById(R.id.ibtDone).setOnClickListener((view) -> onDoneClick(view));
        mixButton.setOnClickListener((view) -> onMixClick(view));

        setupToolbar();

        RadioGroup group = findViewById(R.id.radioOverlay);
        group.setOnCheckedChangeListener((group1, id) -> onOverlayChecked(group1, id));

        pictureView.setOpacityChangeListener(new PictureView.OpacityChangeListener() {
            @Override
            public void onOpacityChanged(float opacity) {
                // Keeps the seek bar in step when PictureView changes opacity itself. For example,
                // 0.75 becomes progress 75.
                intensitySeekBar.setProgress((int) (opacity * 100));
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as Back, including the interstitial ad.
        if (item.getItemId() == android.R.id.home) {
            //// Xử lý nút quay lại ở trên cùng
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position, boolean isSelected) {
        if (pixelsReady) {
            // Turns the tapped list position into the model's style index, because skipped styles
            // shift the two apart.
            selectedStyleId = styles.get(position).getIndex();
            scrollToCenter(view, position); // scroll list ở giữa
            // Above position 22, the purchase dialog is shown instead of stylizing unless ads are
            // already hidden. The selection is still saved, so onActivityResult can run it after a
            // purchase.
            if (position > 22 && !App.getInstance().adsHidden)
                showPurchaseDialog();
            else
                startStylizeTask();
        } else {
            Toast.makeText(this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void onSelectionCleared() {

    }

    /**
     * Runs one style pass: the dialog is built in the constructor on the UI thread, onPreExecute
     * starts the timer and the progress thread, doInBackground runs the graph, and onPostExecute
     * shows the result and saves the elapsed time.
     */
    class StylizeTask extends AsyncTask<Integer, Integer, Bitmap> {
        MaterialDialog progressDialog;

        public StylizeTask() {
            // Quá trình xử lý hiển thị chỉ báo
            progressDialog = new MaterialDialog.Builder(StyleActivity.this)
                    .content(R.string.processing)
                    .cancelable(false)
                    .progressIndeterminateStyle(true).progress(false, 100).build();
            progressDialog.setProgress(0);
            try {
                // Showing the dialog can throw, for example if the window is gone. The failure is
                // logged, and the task runs without a visible dialog.
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long startTimeMs;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int styleId = params[0];
            // Works on a copy, since the source buffer is reused for later runs and the loop below
            // overwrites its array in place.
            int[] pixels = StyleActivity.this.pixels.clone();
            float[] floatValues = new float[imageSize * imageSize * 3];
            // Splits each ARGB int into RGB floats in 0..1 and drops alpha. For example,
            // 0xFF336699 gives r = 51/255 = 0.2, g = 102/255 = 0.4, b = 153/255 = 0.6, stored at
            // j, j+1 and j+2 with j = i×3.
            for (int i = 0; i < pixels.length; i++) {
                int color = pixels[i];
                float r = ((color >> 16) & 0xFF);
                float g = ((color >> 8) & 0xFF);
                float b = (color & 0xFF);

                int j = i * 3;
                floatValues[j] = (r / 255.0f);
                floatValues[j + 1] = (g / 255.0f);
                floatValues[j + 2] = (b / 255.0f);
            }
            // Input shape is batch 1 × height × width × 3 channels, in the same interleaved order
            // as floatValues.
            tfInterface.feed(StyleActivity.INPUT_NODE, floatValues, 1L, imageSize, imageSize, 3L);
            for (int i = 0; i < STYLE_COUNT; i++) {
                styleVector[i] = 0; // xóa trước khi tính
            }
            // One-hot selection. For example, styleId 5 gives a vector with 1.0 at index 5 and 0
            // at the other 25 entries. styleWeight scales how strongly that style is applied.
            styleVector[styleId] = styleWeight; // thiết lập cho phong cách hiện tại
            try {
                tfInterface.feed(STYLE_NUM_NODE, styleVector, STYLE_COUNT);
                tfInterface.run(new String[]{StyleActivity.OUTPUT_NODE});
                // The output is read back into the input array, which works because it has the
                // same imageSize × imageSize × 3 length.
                tfInterface.fetch(StyleActivity.OUTPUT_NODE, floatValues);
            } catch (BufferOverflowException e) {
                e.printStackTrace();
                return null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            for (int i = 0; i < pixels.length; i++) {
                int j = i * 3;
                // The cast truncates instead of rounding. For example, 0.5 × 255 = 127.5 becomes
                // 127. Alpha is forced to opaque.
                int r = (int) (floatValues[j] * 255);
                int g = (int) (floatValues[j + 1] * 255);
                int b = (int) (floatValues[j + 2] * 255);

                pixels[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }

            // The bitmap is created as ARGB_4444, which keeps only 4 bits per channel of the
            // values just packed.
            return Bitmap.createBitmap(pixels, imageSize, imageSize, Bitmap.Config.ARGB_4444);
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                // Dismiss can throw IllegalArgumentException when the dialog's window is already
                // detached. The exception is swallowed, so the result is still shown.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (IllegalArgumentException e) {

            }

            if (result == null) {
                StyledToast.error(StyleActivity.this, getString(R.string.sorry)).show();

            } else {
                // Resets the drag split before the new result is set, so each new style starts
                // from the same split state.
                pictureView.setDistanceX(1f);
                pictureView.setProcessedBitmap(result);
                pictureView.invalidate();

                // Only successful runs update the timing, so a failed run leaves the pace of the
                // next progress animation unchanged.
                processTimeMs = System.currentTimeMillis() - startTimeMs;
                AppPrefs.setTimeProcessed(processTimeMs);
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setProgress(values[0]);
        }

        /**
         * Fakes progress on its own thread: 100 steps, each sleeping processTimeMs / 100. With the
         * 10000 ms default that is 100 ms per step. It publishes 0..99 whether or not the real
         * work has finished.
         */
        private class ProgressUpdater implements Runnable {
            @Override
            public void run() {
                for (int i = 0; i < 100; i++) {
                    try {
                        Thread.sleep(processTimeMs / 100);
                        publishProgress(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread just before doInBackground. onPostExecute subtracts it to
            // measure the run.
            startTimeMs = System.currentTimeMillis();
            new Thread(new ProgressUpdater()).start();
        }
    }

}
