/*
 * Canvas2 effect entry: wraps a ThresholdGroupFilter over the paint2 drawable with argument 1. Its
 * controls are shift, exposure and brightness bars, in that order, below the base controls.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ThresholdGroupFilter;

import project.android.imageprocessing.c.a_2;

public class Canvas2FilterItem extends BaseEffect {

    private static final int level = 3;

    public Canvas2FilterItem(Context context) {
        this.name = "canvas2";
        filter = createFilter(context);
        iconRes = R.drawable.ic_17;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addShiftBar(context, controlBox, filter);
        addExposureBar(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Matches the three bars buildControls adds after super.
        return 3;
    }

    @Override
    public a_2 createFilter(Context context) {

        // Only the filter class differs from canvas1; the drawable and the argument 1 are the
        // same.
        filter = new ThresholdGroupFilter(context, R.drawable.paint2, 1);

        return filter;
    }
}
