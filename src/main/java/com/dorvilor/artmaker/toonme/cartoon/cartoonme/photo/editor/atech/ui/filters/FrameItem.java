/*
 * Pairs a frame thumbnail bitmap with the selected flag that FrameAdapter uses to paint the row
 * black or white and updates when another row is tapped.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters;

import android.graphics.Bitmap;

public class FrameItem {
    private Bitmap bitmap;
    private boolean selected;

    public FrameItem(Bitmap bitmap, boolean selected) {
        this.bitmap = bitmap;
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
