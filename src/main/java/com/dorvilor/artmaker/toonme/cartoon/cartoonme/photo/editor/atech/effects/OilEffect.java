/*
 * Oil effect: a BlurGroupFilter, built without using the Context, with exposure, shift and
 * brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.BlurGroupFilter;

import project.android.imageprocessing.c.a_2;

public class OilEffect extends BaseEffect {
    private static final int controlCount = 3;

    public OilEffect(Context context) {
        name = "oil";
        filter = createFilter(context);
        iconRes = R.drawable.ic_19;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        super.buildControls(context, ll);
        addExposureBar(context, ll, filter);
        // The shift bar is the middle control here, unlike Lively and Paint, where it comes first.
        addShiftBar(context, ll, filter);
        addBrightnessBar(context, ll, filter);
    }

    @Override
    public int getControlCount() {
        return controlCount;
    }

    @Override
    public a_2 createFilter(Context context) {
        filter = new BlurGroupFilter();
        // Sets saturationKey to 8, the key the 0..20 shift bar starts from.
        filter.O(saturationKey, 8);
        return filter;
    }
}
