/*
 * Comics effect entry: a ComicsGroupFilter built from the context alone, adjusted through exposure
 * and brightness bars added after the base controls.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ComicsGroupFilter;

import project.android.imageprocessing.c.a_2;

public class ComicsFilterItem extends BaseEffect {

    private static final int level = 2;

    public ComicsFilterItem(Context context) {
        this.name = "comics";
        filter = createFilter(context);
        iconRes = R.drawable.ic_14;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addExposureBar(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Matches the two bars in buildControls.
        return 2;
    }

    @Override
    public a_2 createFilter(Context context) {

        // No drawable or preset values are passed; the group filter receives only the context.
        filter = new ComicsGroupFilter(context);

        return filter;
    }
}
