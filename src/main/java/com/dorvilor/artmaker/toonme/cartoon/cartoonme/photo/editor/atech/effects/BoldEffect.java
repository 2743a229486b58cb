/*
 * Cartoon-style effect built on a CartoonFilter made from the chalk drawable and 8, tuned by
 * exposure, shift and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.CartoonFilter;

import project.android.imageprocessing.c.a_2;

public class BoldEffect extends BaseEffect {
    private static final int controlCount = 4;

    public BoldEffect(Context context) {
        name = "bold";
        filter = createFilter(context);
        iconRes = R.drawable.ic_26;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        super.buildControls(context, ll);
        addExposureBar(context, ll, filter);
        // addSecondaryControls adds no view in BaseEffect, so the panel as built shows exposure,
        // shift and brightness.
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
        // Stores the new filter in the field and returns it. Each call replaces the filter, while
        // bars already built stay bound to the filter they were created with.
        filter = new CartoonFilter(context, R.drawable.chalk,8);
        return filter;
    }
}
