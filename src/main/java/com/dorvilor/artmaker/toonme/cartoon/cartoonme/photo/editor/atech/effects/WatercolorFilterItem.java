/*
 * Watercolor effect entry: a HalftoneFilter built from the context, adjusted by an exposure bar
 * and then a shift bar, with no brightness bar, unlike most entries here.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.HalftoneFilter;

import project.android.imageprocessing.c.a_2;

public class WatercolorFilterItem extends BaseEffect {

    private static final int level = 2;

    public WatercolorFilterItem(Context context) {
        this.name = "watercolor";
        filter = createFilter(context);
        iconRes = R.drawable.ic_8;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addExposureBar(context, controlBox, filter);
        addShiftBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Two, for the exposure and shift bars added after super.
        return 2;
    }

    @Override
    public a_2 createFilter(Context context) {

        // Only the context is passed; no drawable or O values follow.
        filter = new HalftoneFilter(context);

        return filter;
    }
}
