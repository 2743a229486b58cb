/*
 * Sketch3 effect entry: a CartoonGroupFilter over the graphite drawable with argument 3, offering
 * exposure and brightness bars after the base controls.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.CartoonGroupFilter;

import project.android.imageprocessing.c.a_2;

public class Sketch3FilterItem extends BaseEffect {

    private static final int level = 2;

    public Sketch3FilterItem(Context context) {
        this.name = "sketch3";
        filter = createFilter(context);
        iconRes = R.drawable.ic_13;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addExposureBar(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Two, matching the bars in buildControls.
        return 2;
    }

    @Override
    public a_2 createFilter(Context context) {

        // The third argument is the literal 3, not the class's level constant of 2.
        filter = new CartoonGroupFilter(context, R.drawable.graphite, 3);

        return filter;
    }
}
