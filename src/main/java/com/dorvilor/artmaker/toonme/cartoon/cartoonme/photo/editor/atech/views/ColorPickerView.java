package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.billing.ScreenMetrics;

/**
 * A horizontal bar showing a gradient through a list of colours, with a round thumb that can be
 * dragged along it in maxValue steps. The colour under the thumb is the gradient's colour at that
 * step; dragging reports it to the OnColorChangeListener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangeListener {
        /**
         * position is the index of the listed colour nearest the thumb, value the thumb's step
         * (0..maxValue) and color the colour under the thumb.
         */
        void onColorChanged(int position, int value, int color);
    }

    private int[] colors = new int[]{Color.BLACK, Color.WHITE};
    private int maxValue = 100;
    private int value;
    private int barHeight = dp(10);
    private int thumbHeight = dp(30);
    private int barMargin = dp(10);
    private OnColorChangeListener onColorChangeListener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(dp(2));
        thumbBorderPaint.setColor(Color.WHITE);
    }

    private static int dp(int dp) {
        return ScreenMetrics.instance.dpToPx(dp);
    }

    /**
     * Reads the colours of an array resource ({@code <array>} of colour values or references).
     */
    public void setColors(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        int[] read = new int[array.length()];
        for (int i = 0; i < read.length; i++) {
            read[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        colors = read;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = Math.min(value, maxValue);
        invalidate();
    }

    /**
     * Moves the thumb to the step whose colour is nearest to color. The listener is not called.
     */
    public void setColorBarValue(int color) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int step = 0; step <= maxValue; step++) {
            int c = colorAt(step);
            int dr = Color.red(c) - Color.red(color);
            int dg = Color.green(c) - Color.green(color);
            int db = Color.blue(c) - Color.blue(color);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = step;
            }
        }
        value = best;
        invalidate();
    }

    public void setBarHeight(int dp) {
        barHeight = dp(dp);
        requestLayout();
        invalidate();
    }

    public void setThumbHeight(int dp) {
        thumbHeight = dp(dp);
        requestLayout();
        invalidate();
    }

    public void setBarMargin(int dp) {
        barMargin = dp(dp);
        requestLayout();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    /**
     * Where the colours lie on the gradient: step 0 is the first colour, maxValue the last, the
     * steps between blend the two neighbouring colours.
     */
    private float colorPosition(int step) {
        float fraction = maxValue > 0 ? (float) step / maxValue : 0f;
        return fraction * (colors.length - 1);
    }

    private int colorAt(int step) {
        float position = colorPosition(step);
        int i = (int) position;
        if (i >= colors.length - 1) {
            return colors[colors.length - 1];
        }
        float t = position - i;
        int from = colors[i];
        int to = colors[i + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    /**
     * The bar is inset by half a thumb on each side so the thumb stays inside the view at both
     * ends.
     */
    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2f;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbHeight / 2f;
    }

    private float centerY() {
        return getPaddingTop() + barMargin + thumbHeight / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getPaddingTop() + barMargin + thumbHeight + barMargin + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = barLeft();
        float right = barRight();
        float cy = centerY();
        if (right <= left) {
            return;
        }

        if (colors.length > 1) {
            barPaint.setShader(new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            barPaint.setShader(null);
            barPaint.setColor(colors.length == 1 ? colors[0] : Color.BLACK);
        }
        RectF bar = new RectF(left, cy - barHeight / 2f, right, cy + barHeight / 2f);
        canvas.drawRoundRect(bar, barHeight / 2f, barHeight / 2f, barPaint);

        float thumbX = left + (right - left) * (maxValue > 0 ? (float) value / maxValue : 0f);
        float radius = thumbHeight / 2f - thumbBorderPaint.getStrokeWidth() / 2f;
        thumbPaint.setColor(colorAt(value));
        canvas.drawCircle(thumbX, cy, radius, thumbPaint);
        canvas.drawCircle(thumbX, cy, radius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the press itself moves the thumb
            case MotionEvent.ACTION_MOVE:
                float left = barLeft();
                float right = barRight();
                if (right <= left) {
                    return true;
                }
                float fraction = Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left)));
                int step = Math.round(fraction * maxValue);
                if (step != value || event.getAction() == MotionEvent.ACTION_DOWN) {
                    value = step;
                    invalidate();
                    if (onColorChangeListener != null) {
                        onColorChangeListener.onColorChanged(Math.round(colorPosition(value)), value, colorAt(value));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
