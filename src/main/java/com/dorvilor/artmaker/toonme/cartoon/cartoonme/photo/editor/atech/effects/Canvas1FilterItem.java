/*
 * Canvas1 effect entry: wraps a ColorBlendGroupFilter over the paint2 drawable with argument 1.
 * Its controls are shift, exposure and brightness bars, in that order, below the base controls.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ColorBlendGroupFilter;

import project.android.imageprocessing.c.a_2;

public class Canvas1FilterItem extends BaseEffect {

    private static final int level = 3;

    public Canvas1FilterItem(Context context) {
        this.name = "canvas1";
        filter = createFilter(context);
        iconRes = R.drawable.ic_16;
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

        // createFilter both stores the filter in the field and returns it, so the constructor's
        // assignment gets the same object.
        filter = new ColorBlendGroupFilter(context, R.drawable.paint2, 1);

        return filter;
    }
}
