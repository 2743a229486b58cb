/*
 * Lets the user crop the image passed in the launching intent's data URI, then hands the cropped
 * result to the next screen. Setup in onCreate loads the URI into the crop view in the background
 * and picks the crop shape from the cartoon type in AppPrefs. Type 0 locks the frame to the
 * photo's own orientation-corrected proportions; any other type locks it to a square and hides the
 * ratio picker. The ratio picker drives the crop view through the listener methods at the end.
 * Tapping the crop button saves a PNG into the app's files directory, and the completion callback
 * opens StyleActivity for type 1 or ImageFiltersActivity otherwise, then finishes.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.crop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.AppPrefs;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.FilePathResolver;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.VersionUtils;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.deep.StyleActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views.CropRatioView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropActivity extends BaseActivity implements CropRatioView.RatioClickListener {

    private CropImageView cropImageView;
    /**
     * Source image URI, set in initImage. applyDefaultCrop reads it, so a call made before
     * initImage sets no new ratio.
     */
    private Uri imageUri;
    private CropRatioView cropRatioView;

    /**
     * Reads the image's pixel size without decoding pixels (inJustDecodeBounds), then corrects it
     * for EXIF rotation. On Android Q and later it opens two separate content-resolver streams,
     * because the bounds decode uses up the first one; older versions resolve a file path instead.
     * A missing path or a failed stream open gives (0, 0), and an unreadable EXIF block keeps the
     * raw size. A failed bounds decode leaves -1 in the out fields, so callers treat any
     * non-positive value as unknown.
     */
    private Pair<Integer, Integer> getImageSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int width, height;
        if (VersionUtils.isAndroidQ()) {
            try (InputStream boundsStream = getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
                height = options.outHeight;
                width = options.outWidth;

                try (InputStream exifStream = getContentResolver().openInputStream(imageUri)) {
                    ExifInterface exif = new ExifInterface(exifStream);

                    return getOrientedSize(exif, width, height);
                } catch (IOException e) {
                    e.printStackTrace();
                    return new Pair<>(width, height);
                }

            } catch (IOException e) {
                e.printStackTrace();
                return new Pair<>(0, 0);
            }
        }
        String filePath = FilePathResolver.getPath(this, imageUri);

        if (filePath == null) return new Pair<>(0, 0);

        BitmapFactory.decodeFile(filePath, options);
        height = options.outHeight;
        width = options.outWidth;

        try {
            ExifInterface exif = new ExifInterface(filePath);

            return getOrientedSize(exif, width, height);
        } catch (IOException e) {
            e.printStackTrace();
            return new Pair<>(width, height);
        }
    }

    // Rotated by 90 or 270 degrees: width and height are swapped
    private Pair<Integer, Integer> getOrientedSize(ExifInterface exif, int width, int height) {
        int swap;
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            swap = width;
            width = height;
            height = swap;
            return new Pair<>(width, height);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return new Pair<>(width, height);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            swap = width;
            width = height;
            height = swap;
            return new Pair<>(width, height);
        }

        return new Pair<>(width, height);
    }

    private void initImage() {
        imageUri = getIntent().getData();

        if (imageUri == null) {
            Toast.makeText(this, getString(R.string.sorry), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The user cannot cancel the dialog; only the load-complete callback closes it, and it
        // does so whether or not the load reported an error.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.import_image));
        progressDialog.show();
        cropImageView.setImageUriAsync(imageUri);
        cropImageView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
            @Override
            public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

                // The callback can arrive after the activity is finishing or destroyed, and
                // dismissing then would touch a window that is gone, so the dismiss is skipped.
                if (!isFinishing()
                        && !isDestroyed()
                        && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
        // Stores the URI's path component, not a resolved file path.
        AppPrefs.setInputPath(imageUri.getPath());
        // Type 0 uses the photo's own proportions. Any other type forces a 1:1 crop, hides the
        // ratio picker and its divider line, and shows the tvCropDeep view.
        if (AppPrefs.getCartoonType() == 0) {
            applyDefaultCrop();
        } else {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
            cropRatioView.setVisibility(View.GONE);
            findViewById(R.id.tvCropDeep).setVisibility(View.VISIBLE);
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        }


    }

    /**
     * Views must be bound before initImage, which uses both cropImageView and cropRatioView.
     */
    private void initViews() {
        cropImageView = findViewById(R.id.img);
        cropRatioView = findViewById(R.id.cropRatioView);
        cropRatioView.setOnRatioClickListener(this);
        initImage();
    }

    /**
     * Called by the crop view once the background save finishes; the result URI points at the
     * crop_photo file written by the crop button. Only type 1 goes to StyleActivity, and every
     * other type, including 0, goes to ImageFiltersActivity. Finishing here keeps back navigation
     * from returning to the crop screen.
     */
    private void onCropComplete(CropImageView view, CropImageView.CropResult result) {
        Intent intent;
        if (AppPrefs.getCartoonType() == 1) {
            intent = new Intent(this, StyleActivity.class);
            intent.setData(result.getUri());
            startActivity(intent);
            finish();
        } else {
            intent = new Intent(this, ImageFiltersActivity.class);
            intent.setData(result.getUri());
            startActivity(intent);
            finish();
        }

    }

    private Bitmap scaleDown(Bitmap bmp) {
        final int MAX = 3000;
        if (Math.max(bmp.getWidth(), bmp.getHeight()) > MAX) {
            if (bmp.getWidth() >= bmp.getHeight()) {
                return Bitmap.createScaledBitmap(bmp, MAX, ((MAX * bmp.getHeight()) / bmp.getWidth()), false);
            } else {
                return Bitmap.createScaledBitmap(bmp, ((MAX * bmp.getWidth()) / bmp.getHeight()), MAX, false);
            }
        }
        return bmp;
    }

    private void setupToolbar() {
        this.setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Used both for the initial type-0 setup and as the ratio picker's reset. It clears any
     * earlier ratio, then fixes the frame to the image's oriented width:height: for example
     * 3000:4000 for a rotated 4000×3000 photo, or 1:1 when the size could not be read.
     */
    @Override
    public void applyDefaultCrop() {
        cropImageView.clearAspectRatio();
        cropImageView.setFixedAspectRatio(true);
        if (imageUri != null) {
            Pair<Integer, Integer> pair = getImageSize();
            if (pair.first > 0 && pair.second > 0) {
                cropImageView.setAspectRatio(pair.first, pair.second);
            } else {
                cropImageView.setAspectRatio(1, 1);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setupToolbar();
        initViews();
        // Registered before any tap on the crop button can start a save, so every save result
        // reaches onCropComplete.
        cropImageView.setOnCropImageCompleteListener(this::onCropComplete);
        // The crop window cannot be shrunk below 500×500 pixels of the source image.
        cropImageView.setMinCropResultSize(500, 500);

        findViewById(R.id.ibtCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 passes the screen's pixel width and height as the requested output size,
                // while other types pass none. Both branches write the same crop_photo file, so
                // each save replaces the previous one.
                if (AppPrefs.getCartoonType() == 1) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();


                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;

                    cropImageView.saveCroppedImageAsync(Uri.fromFile(new File(CropActivity.this.getFilesDir(), "crop_photo")),
                            Bitmap.CompressFormat.PNG, 100, width, height);
                } else {
                    cropImageView.saveCroppedImageAsync(Uri.fromFile(new File(CropActivity.this.getFilesDir(), "crop_photo")),
                            Bitmap.CompressFormat.PNG, 100);
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);

    }

    @Override
    public void disableFixedAspectRatio() {
        cropImageView.setFixedAspectRatio(false);
    }

}
