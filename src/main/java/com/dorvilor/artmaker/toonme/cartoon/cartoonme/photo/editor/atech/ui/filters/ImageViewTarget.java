/*
 * A zoomable image view that can receive bitmaps from any thread through a and can turn its shown
 * image to a requested angle. setDegree and setDegreeInstant both normalise the angle and pick the
 * shorter way round from the current angle. Each then replaces the bitmap with a copy rotated by
 * that difference, so every turn builds on the previous result. The two methods differ only in the
 * recorded animation end time and in setDegreeInstant's extra invalidate.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ImageViewTarget extends ImageViewTouch implements project.android.imageprocessing.f.a_2.a_3 {
    private static final String TAG = "RotateImageView";

    private static final int ROTATION_SPEED = 540; // in degrees per second

    private long animStartTime = 0;
    private long animEndTime = 0;
    private boolean clockwise = false;
    private int currentDegree = 0;
    private int previousDegree = 0;
    private int targetDegree = 0;
    private Activity activity;


    public ImageViewTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity, because a needs it to reach the UI thread; any other
        // context fails this cast.
        activity = (Activity) context;
    }

    public ImageViewTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    @Override
    public void a(final Bitmap bitmap) {
        // runOnUiThread runs the code at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(bitmap);
            }
        });

    }

    public void setDegree(int degree) {
        // Normalize to the range [0, 360)
        if (degree >= 0) {
            degree %= 360;
        } else {
            // Java's % keeps the sign of the dividend. For example, -90 % 360 is -90, and adding
            // 360 gives 270; the last % 360 turns -360 into 0, not 360.
            degree = (degree % 360 + 360) % 360;
        }

        if (degree != targetDegree) {
            targetDegree = degree;
            previousDegree = currentDegree;

            long now = AnimationUtils.currentAnimationTimeMillis();
            animStartTime = now;
            int diff = targetDegree - currentDegree;
            if (diff < 0) diff += 360;
            // diff becomes the signed shortest turn, in the range -179 to 180. From currentDegree
            // 0 to target 270, diff is 270, then -90, so clockwise is false.
            if (diff > 180) diff -= 360;
            clockwise = diff >= 0;
            int absDiff = Math.abs(diff);
            // Integer milliseconds at 540 degrees per second: a 90 degree turn gives 90000 / 540 =
            // 166.
            int duration = absDiff * 1000 / ROTATION_SPEED;
            animEndTime = now + duration;

            // Requires the current drawable to be a FastBitmapDrawable; otherwise this cast
            // throws.
            Bitmap bmp = ((it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable) getDrawable()).getBitmap();
            Matrix mtx = new Matrix();
            // Rotates by the negative of diff, so in the example above the bitmap is turned by 90
            // degrees.
            mtx.postRotate(-diff);
            setImageBitmap(Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true));
            currentDegree = targetDegree;
        }
    }

    public void setDegreeInstant(int degree) {
        // Normalize to the range [0, 360)
        if (degree >= 0) {
            degree %= 360;
        } else {
            degree = (degree % 360 + 360) % 360;
        }

        if (degree != targetDegree) {
            targetDegree = degree;
            previousDegree = currentDegree;

            long now = AnimationUtils.currentAnimationTimeMillis();
            animStartTime = now;
            int diff = targetDegree - currentDegree;
            if (diff < 0) diff += 360;
            if (diff > 180) diff -= 360;
            clockwise = diff >= 0;
            animEndTime = now;

            Bitmap bmp = ((it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable) getDrawable()).getBitmap();
            Matrix mtx = new Matrix();
            mtx.postRotate(-diff);
            setImageBitmap(Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true));
            currentDegree = targetDegree;
            invalidate();
        }
    }


}
