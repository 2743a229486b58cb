/*
 * Sketch4 effect entry: a StyleFilter over the pencil drawable in modeMedium, given saturation,
 * contrast and brightness values at creation. It offers exposure, shift and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.StyleFilter;

import project.android.imageprocessing.c.a_2;

public class Sketch4FilterItem extends BaseEffect {

    private static final int level = 3;

    public Sketch4FilterItem(Context context) {
        this.name = "sketch4";
        filter = createFilter(context);
        iconRes = R.drawable.ic_6;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addExposureBar(context, controlBox, filter);
        // Exposure comes before shift here, the reverse of sketch2 and the canvas entries, so the
        // order in the box differs.
        addShiftBar(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        return 3;
    }

    @Override
    public a_2 createFilter(Context context) {

        filter = new StyleFilter(context, R.drawable.pencil, 1, modeMedium, false);
        // All three values go through O in createFilter, so each new filter gets saturationKey
        // 0.0, contrastKey 7.0 and brightnessKey 8.0.
        filter.O(saturationKey, 0.0f);
        filter.O(contrastKey, 7.0f);
        filter.O(brightnessKey, 8.0f);

        return filter;
    }
}
