// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper), which is not
// served. A small working cropper: it loads an image from a Uri, keeps a centred crop window of
// the fixed aspect ratio (the whole image when the ratio is not fixed), draws the image with the
// window outlined, and saves the window's region to a Uri. Loading and saving run on a worker
// thread; the listeners are called on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes the image (turned upright by its EXIF orientation) on a worker thread, shows it, then
     * calls the OnSetImageUriCompleteListener with the error, if any.
     */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try {
                loaded = decode(uri);
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = loaded;
            Exception failure = error;
            mainHandler.post(() -> {
                if (result != null) {
                    bitmap = result;
                    invalidate();
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    private Bitmap decode(Uri uri) throws IOException {
        Bitmap decoded;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode image: " + uri);
        }
        int orientation;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return decoded;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix,
                true);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    /**
     * Sets the window's ratio to aspectRatioX:aspectRatioY and fixes it.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
        invalidate();
    }

    /**
     * Frees the window from any ratio and resets the ratio to 1:1.
     */
    public void clearAspectRatio() {
        aspectRatioX = 1;
        aspectRatioY = 1;
        fixedAspectRatio = false;
        invalidate();
    }

    /**
     * The window must not be smaller than this where the image allows. The window here is always
     * the largest one of its ratio (it cannot be dragged smaller), so it already meets any minimum
     * the image can meet and there is nothing to store.
     */
    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
    }

    /**
     * The crop window in image pixels: the largest centred rectangle of the fixed ratio, or the
     * whole image when the ratio is not fixed. For example 4000x3000 at 1:1 gives
     * (500, 0, 3500, 3000).
     */
    private Rect cropRect(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (fixedAspectRatio) {
            if ((long) width * aspectRatioY >= (long) height * aspectRatioX) {
                cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
            } else {
                cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
            }
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat saveCompressFormat,
                                      int saveCompressQuality) {
        saveCroppedImageAsync(saveUri, saveCompressFormat, saveCompressQuality, 0, 0);
    }

    /**
     * Writes the crop window's region to saveUri on a worker thread, scaled down (never up, ratio
     * kept) to fit reqWidth x reqHeight when both are above 0, then calls the
     * OnCropImageCompleteListener. Without a loaded image the result carries an error.
     */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat saveCompressFormat,
                                      int saveCompressQuality, int reqWidth, int reqHeight) {
        Bitmap image = bitmap;
        Rect rect = image == null ? null : cropRect(image);
        new Thread(() -> {
            Exception error = null;
            try {
                if (image == null) {
                    throw new IllegalStateException("No image loaded to crop");
                }
                Bitmap cropped = Bitmap.createBitmap(image, rect.left, rect.top, rect.width(),
                        rect.height());
                if (reqWidth > 0 && reqHeight > 0) {
                    float scale = Math.min(1f, Math.min((float) reqWidth / rect.width(),
                            (float) reqHeight / rect.height()));
                    if (scale < 1f) {
                        cropped = Bitmap.createScaledBitmap(cropped,
                                Math.max(1, Math.round(rect.width() * scale)),
                                Math.max(1, Math.round(rect.height() * scale)), true);
                    }
                }
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    cropped.compress(saveCompressFormat, saveCompressQuality, out);
                }
            } catch (Exception e) {
                error = e;
            }
            CropResult result = new CropResult(saveUri, error);
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    /**
     * Draws the image scaled to fit and centred, shades what lies outside the crop window and
     * outlines the window.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(cropRect(bitmap));
        matrix.mapRect(image);
        matrix.mapRect(window);
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The outcome of saveCroppedImageAsync.
     */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /**
         * Where the cropped image was written.
         */
        public Uri getUri() {
            return uri;
        }

        /**
         * Why the crop failed, or null when it was saved.
         */
        public Exception getError() {
            return error;
        }
    }
}
