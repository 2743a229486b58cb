/*
 * Sketch effect: a CartoonFilter built from the sketch1 drawable and 4 (the same class BoldEffect
 * uses with chalk and 8), tuned by exposure, shift and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.CartoonFilter;

import project.android.imageprocessing.c.a_2;

public class SketchEffect extends BaseEffect {
    private static final int controlCount = 4;

    public SketchEffect(Context context) {
        name = "sketch";
        filter = createFilter(context);
        iconRes = R.drawable.ic_27;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        super.buildControls(context, ll);
        addExposureBar(context, ll, filter);
        // addSecondaryControls adds no view unless a subclass overrides it.
        addSecondaryControls(context, ll, filter);
        addShiftBar(context, ll, filter);
        addBrightnessBar(context, ll, filter);
    }

    @Override
    public int getControlCount() {
        return controlCount;
    }

    @Override
    public a_2 createFilter(Context context) {
        filter = new CartoonFilter(context, R.drawable.sketch1,4);
        // Sets levelsKey to 6 before returning; none of the bars built here reads or writes
        // levelsKey, so the panel cannot change it.
        filter.O(levelsKey, 6);
        return filter;
    }
}
