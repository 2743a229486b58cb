/*
 * Grunge texture effect: a ColorBlendGroupFilter built from the grunge drawable and 1, tuned by
 * shift, exposure and brightness bars in that order.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ColorBlendGroupFilter;

import project.android.imageprocessing.c.a_2;

public class GrungeEffect extends BaseEffect {
    private static final int controlCount = 3;

    public GrungeEffect(Context context) {
        name = "grunge1";
        filter = createFilter(context);
        iconRes = R.drawable.ic_24;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        // super empties the layout first, so rebuilding the panel does not stack duplicate bars.
        super.buildControls(context, ll);
        addShiftBar(context, ll, filter);
        addExposureBar(context, ll, filter);
        addBrightnessBar(context, ll, filter);
    }

    @Override
    public int getControlCount() {
        return controlCount;
    }

    @Override
    public a_2 createFilter(Context context) {
        // Replaces the stored filter; bars already built stay bound to the filter they were
        // created with.
        filter = new ColorBlendGroupFilter(context,R.drawable.grunge,1);
        return filter;
    }
}
