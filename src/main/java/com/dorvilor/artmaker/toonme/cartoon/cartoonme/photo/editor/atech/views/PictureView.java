package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a processed picture over its original: the original first, then the processed one with
 * the opacity as alpha, blended plainly (mode 0), as screen (1) or as add (2). The picture is
 * fitted into the view keeping the original's aspect ratio.
 */
public class PictureView extends View {

    public interface OpacityChangeListener {
        void onOpacityChanged(float opacity);
    }

    private Bitmap originalBitmap;
    private Bitmap processedBitmap;
    private float opacity = 1f;
    private int overlayMode;
    private OpacityChangeListener opacityChangeListener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        invalidate();
    }

    public void setProcessedBitmap(Bitmap bitmap) {
        processedBitmap = bitmap;
        invalidate();
    }

    /**
     * 0 shows only the original, 1 the processed picture fully over it.
     */
    public void setOpacity(float opacity) {
        this.opacity = Math.max(0f, Math.min(1f, opacity));
        invalidate();
    }

    /**
     * 0 plain, 1 screen, 2 add.
     */
    public void setOverlayMode(int overlayMode) {
        this.overlayMode = overlayMode;
        invalidate();
    }

    public void setOpacityChangeListener(OpacityChangeListener listener) {
        opacityChangeListener = listener;
    }

    /**
     * Takes a horizontal scroll distance (positive when the finger moves left) and changes the
     * opacity by it, a full view width being the whole 0..1 range: moving left fades the processed
     * picture out, moving right brings it back. The new opacity is reported to the listener.
     */
    public void setDistanceX(float distanceX) {
        if (getWidth() == 0) {
            return;
        }
        float newOpacity = Math.max(0f, Math.min(1f, opacity - distanceX / getWidth()));
        if (opacityChangeListener != null) {
            opacityChangeListener.onOpacityChanged(newOpacity);
        }
        // Set after the listener: a listener that moves a 0..100 seekbar calls setOpacity back
        // with a rounded value, which would otherwise swallow small scroll steps.
        opacity = newOpacity;
        invalidate();
    }

    /**
     * Returns a new bitmap at the original's size with the processed picture (scaled to that size)
     * drawn over the original as on screen; the original alone when there is no processed one yet.
     */
    public Bitmap getFinalBitmap() {
        Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawPicture(canvas, new RectF(0, 0, result.getWidth(), result.getHeight()));
        return result;
    }

    private void drawPicture(Canvas canvas, RectF dst) {
        paint.setAlpha(255);
        paint.setXfermode(null);
        canvas.drawBitmap(originalBitmap, null, dst, paint);
        if (processedBitmap == null) {
            return;
        }
        paint.setAlpha(Math.round(opacity * 255));
        if (overlayMode == 1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        } else if (overlayMode == 2) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        }
        canvas.drawBitmap(processedBitmap, null, dst, paint);
        paint.setXfermode(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (originalBitmap == null) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(width / originalBitmap.getWidth(), height / originalBitmap.getHeight());
        float w = originalBitmap.getWidth() * scale;
        float h = originalBitmap.getHeight() * scale;
        RectF dst = new RectF(left + (width - w) / 2, top + (height - h) / 2,
                left + (width + w) / 2, top + (height + h) / 2);
        drawPicture(canvas, dst);
    }
}
