/*
 * Shows the photo named by the launching intent's data path and lets the user pick one of a fixed
 * list of effects from a horizontal list. The effect is rendered through the image processing
 * pipeline, and the output is shown in the zoomable image view. onCreate binds views, builds the
 * effect list and calls initData, which decodes and scales the photo, attaches every effect's
 * filter and then selects effect 0. Each output action (Done, frame, save, share) passes a Bitmap
 * callback to pipeline.j and then calls requestRender. Those callbacks use runOnUiThread or their
 * own thread for the work that follows, and the currentFilter and currentBitmap fields are shared
 * across these steps.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.adsmodule.AdsManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.BuildInfo;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.OnItemClickListener;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.SubtleFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.UsaFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.ToonFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.WatercolorFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.CoalFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.ColorPencilFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.Sketch3FilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.Sketch2FilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.SketchEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BoldEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.GrungeEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.GrungeOverlayEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.InkEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.LivelyEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BwPlusEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.NoneEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.NoirEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.OilEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.PaintEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.PopEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.CrazyEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.StampEffect;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.ComicsFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.CartoonPlusFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.Canvas1FilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.Canvas2FilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BlackboardFilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.Sketch4FilterItem;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.AppPrefs;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.ImageShareUtils;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.DoneActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.crop.CropActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.deep.StyleActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import toast.styled.lib.StyledToast;
import project.android.imageprocessing.FastImageProcessingView;

public class ImageFiltersActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Filled once by buildFilterList before the adapter is created; positions in this list are the
     * positions the adapter reports to onItemClick.
     */
    private final List<FilterItem> filterItems = new ArrayList<>();
    /**
     * The effect whose filter is currently connected; applyFilterAt must still see the old value
     * so it can pass its filter to sourceFilter.I before replacing it.
     */
    private BaseEffect currentFilter = null;
    private FastImageProcessingView fastImageView;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageViewTarget zoomImageView;
    private FloatingActionMenu fabMenu;
    private LinearLayout toolsLayout;
    private FloatingActionButton frameButton;
    private FloatingActionButton settingButton;
    private FloatingActionButton saveButton;
    private FloatingActionButton shareButton;
    /**
     * The decoded photo, scaled by scaleBitmapDown; null when decoding failed, in which case
     * initData finishes the activity before it is used.
     */
    Bitmap sourceBitmap;
    /**
     * Starts as a blank bitmap the size of sourceBitmap and is replaced by each rendered result;
     * the previous one is recycled on the UI thread when it is replaced.
     */
    private Bitmap currentBitmap;

    private project.android.imageprocessing.a_2 pipeline;

    /**
     * Built in initData from fastImageView and the scaled sourceBitmap, so it stays null when no
     * image could be loaded.
     */
    private project.android.imageprocessing.e.b_2 sourceFilter;
    /**
     * Path of the original file from the intent, not of the scaled or filtered bitmap; the style
     * and crop screens receive this path.
     */
    String imagePath;

    /**
     * Back goes through the interstitial ad; the activity finishes only from the ad manager's
     * callback.
     */
    @Override
    public void onBackPressed() {
        AdsManager.getInstance().showInterstitialAd(this, () -> exitActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filters);
        setupToolbar();
        bindViews();
        buildFilterList();
        // Called with position 0 because the NoneEffect at index 0 is the starting selection.
        updateSettingButton(0);
        initData();
        setupRecycler();
        setupListeners();
        // Done renders the current effect into a JPEG and opens the Done screen through
        // startProcessing.
        findViewById(R.id.ibtDone).setOnClickListener(this::onDoneClicked);
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    private void bindViews() {
        fastImageView = findViewById(R.id.fastImage);
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler);
        zoomImageView = findViewById(R.id.image);
        fabMenu = findViewById(R.id.fab);
        toolsLayout = findViewById(R.id.lnTools);
        frameButton = findViewById(R.id.menu_item_frame);
        settingButton = findViewById(R.id.menu_item_setting);
        saveButton = findViewById(R.id.menu_item_save);
        shareButton = findViewById(R.id.menu_item_share);

        frameButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_filter_frames));
        settingButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_custom));
        saveButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_save));
        shareButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_share_white));
    }

    /**
     * Releases the pipeline's link to sourceFilter first, then recycles both bitmaps, before the
     * base class teardown.
     */
    @Override
    protected void onDestroy() {
        pipeline.h(sourceFilter);
        recycleBitmap(sourceBitmap);
        recycleBitmap(currentBitmap);

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same ad-then-finish path as the back button, and the
        // base class still sees the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the 28 effects in display order and wraps each one in a FilterItem; the boolean is
     * true only for index 0, the NoneEffect.
     */
    void buildFilterList() {
        List<BaseEffect> effects = new ArrayList<>();
        effects.add(new NoneEffect());
        effects.add(new SubtleFilterItem(this));
        effects.add(new StampEffect(this));
        effects.add(new PaintEffect(this));
        effects.add(new ColorPencilFilterItem(this));
        effects.add(new Sketch2FilterItem(this));
        effects.add(new Sketch4FilterItem(this));
        effects.add(new CoalFilterItem(this));
        effects.add(new WatercolorFilterItem(this));
        effects.add(new ToonFilterItem(this));
        effects.add(new UsaFilterItem(this));
        effects.add(new CrazyEffect(this));
        effects.add(new PopEffect());
        effects.add(new Sketch3FilterItem(this));
        effects.add(new ComicsFilterItem(this));
        effects.add(new CartoonPlusFilterItem(this));
        effects.add(new Canvas1FilterItem(this));
        effects.add(new Canvas2FilterItem(this));
        effects.add(new BlackboardFilterItem(this));
        effects.add(new OilEffect(this));
        effects.add(new NoirEffect(this));
        effects.add(new BwPlusEffect());
        effects.add(new LivelyEffect(this));
        effects.add(new InkEffect(this));
        effects.add(new GrungeEffect(this));
        effects.add(new GrungeOverlayEffect(this));
        effects.add(new BoldEffect(this));
        effects.add(new SketchEffect(this));
        for (int i = 0; i < effects.size(); i++) {
            filterItems.add(new FilterItem(effects.get(i), i == 0));
        }
    }

    public void rateApp(final Context context) {
        final String appPackageName = BuildInfo.APPLICATION_ID;
        final Uri uri = Uri.parse("market://details?id=" + appPackageName);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        int flags;
        // From Lollipop on, FLAG_ACTIVITY_NEW_DOCUMENT is used; older releases use
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET with the same other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        goToMarket.addFlags(flags);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No store app installed: fall back to the web page
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * The progress bar is shown at once, while the filter switch is posted to run in a later
     * message on the same looper, after the caller returns.
     */
    public void selectFilter(int index) {
        progressBar.setVisibility(View.VISIBLE);
        new Handler().post(() -> applyFilterAt(index));
    }

    /**
     * Shows the next rendered frame without hiding the progress bar; only replaceDisplayBitmap
     * hides it.
     */
    public void applyFilterResult() {
        pipeline.j(newBitmap -> replaceResultBitmap(newBitmap));
        fastImageView.requestRender();
    }

    /**
     * Clicking the effect that is already current does nothing; otherwise the FAB menu is closed,
     * the effect is applied, the item is centred and the settings button is updated.
     */
    @Override
    public void onItemClick(View view, int pos, boolean forceApply) {
        FilterItem item = filterItems.get(pos);

        if (item.getFilter() != currentFilter) {
            if (fabMenu.isOpened()) {
                fabMenu.close(true);
            }
            selectFilter(pos);
            scrollToCenter(view, pos);
            updateSettingButton(pos);
        }
    }

    /**
     * Disconnects the old effect's filter and connects the new one, then asks for one render whose
     * bitmap replaces the displayed image.
     */
    private void applyFilterAt(int pos) {
        pipeline.g();
        // This must run before currentFilter is reassigned, because afterwards the old effect's
        // filter can no longer be reached. On the first call from initData it receives the
        // NoneEffect's filter.
        sourceFilter.I(currentFilter.getFilter());
        currentFilter = filterItems.get(pos).getFilter();
        pipeline.a(currentFilter.getFilter());
        sourceFilter.D(currentFilter.getFilter());
        pipeline.i();
        // The callback hides the progress bar, so the spinner shown by selectFilter stays visible
        // until this render delivers a bitmap.
        pipeline.j(newBitmap -> replaceDisplayBitmap(newBitmap));
        fastImageView.requestRender();
    }

    /**
     * runOnUiThread moves the view update onto the UI thread, whichever thread calls this. The
     * previous bitmap is recycled there too, once the view no longer shows it; currentBitmap always
     * ends up holding the newest result.
     */
    private void replaceDisplayBitmap(Bitmap newBitmap) {
        runOnUiThread(() -> {
            showProcessedBitmap(newBitmap);
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = newBitmap;
        });
    }

    private void showProcessedBitmap(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        zoomImageView.setImageBitmap(bitmap);
    }

    /**
     * Same bitmap swap as replaceDisplayBitmap, but it leaves the progress bar as it is.
     */
    private void replaceResultBitmap(Bitmap newBitmap) {
        runOnUiThread(() -> {
            showImage(newBitmap);
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = newBitmap;
        });
    }

    private void showImage(Bitmap newBitmap) {
        zoomImageView.setImageBitmap(newBitmap);
    }

    /**
     * Runs after buildFilterList, which it needs for filterItems.get(0), and before setupRecycler;
     * a missing intent URI or an undecodable file shows a toast and finishes the activity.
     */
    private void initData() {
        currentFilter = filterItems.get(0).getFilter();
        pipeline = new project.android.imageprocessing.a_2();
        fastImageView.setPipeline(pipeline);
        // This single input object is handed to sourceFilter and to every effect's filter through
        // D below.
        project.android.imageprocessing.f.d_2 inputFilter = new project.android.imageprocessing.f.d_2(pipeline);
        Uri intentData = getIntent().getData();
        if (intentData == null) {
            showLoadError();
            return;
        }
        imagePath = intentData.getPath();
        sourceBitmap = BitmapFactory.decodeFile(intentData.getPath());
        if (sourceBitmap == null) {
            showLoadError();
            return;
        }

        // For example, a 6000x4000 photo gives a ratio of 2.0 and becomes 3000x2000; a 2000x1500
        // photo is returned unchanged.
        sourceBitmap = scaleBitmapDown(sourceBitmap);

        // A blank placeholder with the same size and config, so currentBitmap is never null once
        // loading succeeds and the first swap has something to recycle.
        currentBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        sourceFilter = new project.android.imageprocessing.e.c_2(fastImageView, sourceBitmap);
        sourceFilter.D(inputFilter);
        zoomImageView.setImageBitmap(sourceBitmap);
        zoomImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // Every effect's filter is linked to the shared input here, once, so switching effects
        // later only changes what sourceFilter is linked to.
        for (FilterItem item : filterItems) {
            item.getFilter().getFilter().D(inputFilter);
        }
        pipeline.b(sourceFilter);

        if (sourceFilter != null) {
            resizeView();
        }

        // Applies the NoneEffect so the first render result replaces the original image in the
        // zoom view.
        selectFilter(0);
    }

    // Limits the longer side of the bitmap to 3000 px
    private Bitmap scaleBitmapDown(Bitmap bitmap) {
        // The ratio is the longer side divided by 3000, and both sides are divided by it and
        // truncated to int, so the aspect ratio is kept within a pixel.
        int maxSize = 3000;
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
            float ratio = (float) Math.max(bitmap.getWidth(), bitmap.getHeight()) / maxSize;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / ratio), (int) (bitmap.getHeight() / ratio), false);
        }

        return bitmap;
    }

    private void showLoadError() {
        Toast.makeText(this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Skips null and already recycled bitmaps, so it can be called on either field at any time.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The activity is passed as the click listener, so taps on list items arrive in onItemClick.
     */
    private void setupRecycler() {
        FilterAdapter adapter = new FilterAdapter(this, filterItems, this);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The settings button appears only for effects with at least one setting.
     */
    private void updateSettingButton(int pos) {

        FilterItem item = filterItems.get(pos);
        BaseEffect effect = item.getFilter();

        if (effect.getControlCount() > 0) {
            settingButton.setVisibility(View.VISIBLE);
        } else {
            settingButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each FAB handler is wired once here; the style button goes to openStyleOrCrop.
     */
    private void setupListeners() {
        fabMenu.setOnMenuToggleListener(opened -> onMenuToggled(opened));
        settingButton.setOnClickListener(v -> toggleTools(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));
        shareButton.setOnClickListener(v -> onShareClicked(v));
        frameButton.setOnClickListener(v -> onFrameClicked(v));
        findViewById(R.id.menu_item_style).setOnClickListener(v -> openStyleOrCrop());
    }

    private void onFrameClicked(View v) {
        prepareFrameEditor();
    }

    private void onShareClicked(View v) {
        fabMenu.close(true);
        shareImage();
    }

    private void onSaveClicked(View v) {
        fabMenu.close(true);
        saveImage();
    }

    /**
     * buildControls is called on every toggle, including when the panel is being hidden.
     */
    private void toggleTools(View v) {
        toolsLayout.setVisibility(
                toolsLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        currentFilter.buildControls(this, toolsLayout);
    }

    /**
     * Closing the FAB menu also hides the tools panel if it is open; opening the menu leaves the
     * panel as it is.
     */
    private void onMenuToggled(boolean opened) {
        if (!opened) {
            if (toolsLayout.getVisibility() == View.VISIBLE) {
                toolsLayout.setVisibility(View.GONE);
            }
        }
    }


    private void onDoneClicked(View v) {
        startProcessing();
    }

    /**
     * Cartoon styles need a square picture. A square scaled bitmap goes straight to StyleActivity,
     * and any other shape first gets a non-cancelable dialog offering to crop.
     */
    private void openStyleOrCrop() {
        // Scaling divides both sides by the same ratio, so a square photo stays square and this
        // test gives the same answer as it would on the original file.
        if(sourceBitmap.getWidth() == sourceBitmap.getHeight()) {
            Intent intent = new Intent(this, StyleActivity.class);
            intent.setData(Uri.fromFile(new File(imagePath)));
            startActivity(intent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.pro_cartoon_effects);
            builder.setMessage(R.string.crop_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.crop, (dialog, which) -> openCropScreen(dialog, which));
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    /**
     * Sets the cartoon type preference to 1 before starting CropActivity with the original file
     * path.
     */
    private void openCropScreen(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.setData(Uri.fromFile(new File(imagePath)));
        AppPrefs.setCartoonType(1);
        startActivity(intent);
        dialog.dismiss();
    }

    private void startProcessing() {
        progressBar.setVisibility(View.VISIBLE);
        // The next rendered frame is written as a JPEG off the UI thread. The Done screen opens
        // once the file is written.
        pipeline.j(newBitmap -> new Thread(() -> {
            saveJpgAndShow(newBitmap);
        }).start());
        fastImageView.requestRender();
    }

    /**
     * Runs on the thread made in startProcessing. Every call writes to the same photo.jpg in the
     * cache dir, so a later save replaces an earlier one before the Done screen reads it.
     */
    private void saveJpgAndShow(Bitmap bitmap) {
        String path = getCacheDir() + File.separator + "photo.jpg";
        ImageShareUtils.saveBitmap(path, bitmap);
        runOnUiThread(() -> openDoneScreen(path));
    }

    private void prepareFrameEditor() {
        // The same photo.png is shared with shareImage. Whichever runs last overwrites it.
        String path = getCacheDir() + File.separator + "photo.png";
        pipeline.j(newBitmap -> openFrameFilters(path, newBitmap));
        fastImageView.requestRender();
    }

    /**
     * Saves the rendered bitmap as the shared cache PNG, then opens FrameFiltersActivity with that
     * file as its data.
     */
    private void openFrameFilters(String path, Bitmap newBitmap) {
        ImageShareUtils.saveBitmap(path, newBitmap);
        File file = new File(path);
        Intent intent = new Intent(this, FrameFiltersActivity.class);
        intent.setData(Uri.fromFile(file));
        startActivity(intent);
    }

    /**
     * Asks for one render and saves its bitmap to the gallery from the callback.
     */
    private void saveImage() {
        pipeline.j(newBitmap -> saveToGallery(newBitmap));
        fastImageView.requestRender();
    }

    /**
     * Runs in whatever thread calls the render callback; only the dialog is moved to the UI
     * thread.
     */
    private void saveToGallery(Bitmap newBitmap) {
        String path = FileStorage.newImagePath();
        // When no storage path is available the save is dropped and no message is shown.
        if (path == null) {
            return;
        }
        ImageShareUtils.saveBitmap(path, newBitmap);
        runOnUiThread(() -> showSaveResult(newBitmap, path));
        // The media scanner broadcast is sent after the file is written, so the gallery can index
        // the finished JPEG.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

    /**
     * The saved dialog with the rate prompt appears only while the rate state is 0. Any other
     * value, including 2 from "remind me later", shows the plain dialog with the saved path
     * instead.
     */
    private void showSaveResult(Bitmap newBitmap, String path) {
        if (AppPrefs.getRateState() == 0) {
            showSavedDialog(newBitmap);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.saved_to_file))
                    .setMessage(path)
                    .setPositiveButton(getString(R.string.permission_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }

    /**
     * The toast appears immediately; the file is written and shared only once the render callback
     * runs.
     */
    private void shareImage() {
        StyledToast.success(this,
                getString(R.string.open_tools), Toast.LENGTH_SHORT).show();
        String path = getCacheDir() + File.separator + "photo.png";
        pipeline.j(newBitmap -> saveAndShare(path, newBitmap));
        fastImageView.requestRender();
    }

    /**
     * Writes the bitmap to the shared cache photo.png, then shares that file.
     */
    private void saveAndShare(String path, Bitmap newBitmap) {
        ImageShareUtils.saveBitmap(path, newBitmap);
        ImageShareUtils.shareFile(new File(path), this);
    }

    /**
     * Shows the saved image as a thumbnail. "No" sets the rate state to -1, and "yes" opens the
     * rate dialog.
     */
    private void showSavedDialog(Bitmap thumb) {
        View dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.dialog_saved, true)
                .positiveText(R.string.yes_funny)
                .onPositive((dialog1, which) -> showRateDialog(dialog1, which))
                .negativeText(getString(R.string.no))
                .onNegative((dialog1, which) -> AppPrefs.setRateState(-1))
                .show()
                .getCustomView();
        // getCustomView can return null, so the thumbnail is only set when the custom view exists.
        if (dialog != null) {
            ((ImageView) dialog.findViewById(R.id.imgSaved)).setImageBitmap(thumb);
        }
    }

    /**
     * Hides the progress bar that startProcessing showed, then opens DoneActivity with the JPEG's
     * file URI.
     */
    private void openDoneScreen(String path) {
        progressBar.setVisibility(View.GONE);

        Intent intent = new Intent(this, DoneActivity.class);
        intent.setData(Uri.fromFile(new File(path)));
        startActivity(intent);
    }

    /**
     * Rate now sets the state to 1, remind later to 2 and no thanks to 3. Each of these is
     * non-zero, so the saved dialog's rate prompt is not shown again from this screen.
     */
    private void showRateDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
        new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_rate, true)
                .positiveText(R.string.rate_it_now)
                .onPositive((dialog, which) -> onRateSupport(dialog, which))
                .negativeText(R.string.remind_me_later)
                .onNegative((dialog, which) -> AppPrefs.setRateState(2))
                .neutralText(R.string.no_thanks)
                .onNeutral((dialog, which) -> AppPrefs.setRateState(3))
                .cancelable(false)
                .show();
    }

    /**
     * The rate state is stored before the store intent is started, so it is recorded even if
     * opening the store fails.
     */
    private void onRateSupport(MaterialDialog dialog, DialogAction which) {
        AppPrefs.setRateState(1);
        rateApp(this);
        StyledToast.success(this,
                getResources().getString(R.string.thank_support), Toast.LENGTH_LONG).show();
    }

    /**
     * Performs the last three steps of applyFilterAt for the current effect without detaching
     * anything, then asks for a render.
     */
    private void refreshFilter() {
        sourceFilter.D(currentFilter.getFilter());
        pipeline.i();
        fastImageView.requestRender();
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Example: with a 1080 px wide list and a 200 px item, the offset is 540 - 100 = 440, so the
     * item's left edge sits at 440 px and the item ends up centred.
     */
    private void scrollToCenter(View centerView, int position) {
        int halfWidth = recyclerView.getWidth() / 2;
        int centerChildWidthHalf = centerView.getWidth() / 2;
        int left = halfWidth - centerChildWidthHalf;
        layoutManager.scrollToPositionWithOffset(position, left);
    }

    /**
     * Sizes the processing view to the values sourceFilter.l and sourceFilter.j return, truncated
     * to int.
     */
    private void resizeView() {
        float width = sourceFilter.l();
        float height = sourceFilter.j();

        ViewGroup.LayoutParams params = fastImageView.getLayoutParams();
        params.height = (int) height;
        params.width = (int) width;
        fastImageView.setLayoutParams(params);
        // Alpha 0 makes the processing view invisible while it keeps rendering, so the user sees
        // only the zoom image view that the render callbacks update.
        fastImageView.setAlpha(0f);
    }
}
