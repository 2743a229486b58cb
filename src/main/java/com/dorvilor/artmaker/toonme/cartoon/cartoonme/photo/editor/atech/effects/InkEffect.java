/*
 * Ink effect: a PaintFilter built from the ink drawable and 1, with exposure and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.PaintFilter;

import project.android.imageprocessing.c.a_2;

public class InkEffect extends BaseEffect {
    private static final int controlCount = 2;

    /**
     * Name, filter and icon are set once here; setName, setFilter and setIconRes in BaseEffect can
     * replace them later.
     */
    public InkEffect(Context context) {
        name = "ink";
        filter = createFilter(context);
        iconRes = R.drawable.ic_23;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        // Each bar writes to the filter held in the field when buildControls runs, not to a filter
        // created later.
        super.buildControls(context, ll);
        addExposureBar(context, ll, filter);
        addBrightnessBar(context, ll, filter);
    }

    @Override
    public int getControlCount() {
        return controlCount;
    }

    @Override
    public a_2 createFilter(Context context) {
        filter = new PaintFilter(context,R.drawable.ink,1);
        return filter;
    }
}
