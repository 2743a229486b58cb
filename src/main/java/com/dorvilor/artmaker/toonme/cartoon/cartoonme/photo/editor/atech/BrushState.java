/*
 * Mutable brush stamp holding a position, a derived size and a scale, with a helper that returns a
 * slightly offset copy of the position.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

import android.graphics.PointF;

public class BrushState {

    PointF position;
    float size;
    float scale;

    public BrushState(float x, float y, float size) {
        position = new PointF(x, y);
        // Example: size 3 gives 3/3 + 0.1 = 1.1 and a scale of 1.1 * 1.2 = 1.32; the setters later
        // change either value without recomputing the other.
        this.size = size / 3.0f + 0.1f;
        this.scale = this.size * 1.2f;
    }

    public PointF getShiftedPosition() {
        return new PointF(position.x + 0.01f, position.y + 0.01f);
    }

    public PointF getPosition() {
        return position;
    }

    public float getSize() {
        return size;
    }

    public float getScale() {
        return scale;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
