/*
 * Coal effect entry: a StyleFilter over the coal drawable in modeMedium, given contrastKey and
 * saturationKey values at creation, with exposure and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.StyleFilter;

import project.android.imageprocessing.c.a_2;

public class CoalFilterItem extends BaseEffect {

    private static final int level = 2;

    public CoalFilterItem(Context context) {
        this.name = "coal";
        filter = createFilter(context);
        iconRes = R.drawable.ic_7;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addExposureBar(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Two, one per bar added after super.
        return 2;
    }

    @Override
    public a_2 createFilter(Context context) {

        filter = new StyleFilter(context, R.drawable.coal, 1, modeMedium, false);
        // Both calls happen inside createFilter, so every fresh filter gets contrastKey 7.0 and
        // saturationKey 0.0 before the constructor path reaches buildControls.
        filter.O(contrastKey, 7.0f);
        filter.O(saturationKey, 0.0f);

        return filter;
    }
}
