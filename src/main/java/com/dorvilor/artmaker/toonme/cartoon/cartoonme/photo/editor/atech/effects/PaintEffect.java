/*
 * Paint effect: a ColorGroupFilter built from the paint1 drawable in modeSoft (1), tuned by shift,
 * exposure and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ColorGroupFilter;

import project.android.imageprocessing.c.a_2;

public class PaintEffect extends BaseEffect {

    private static final int controlCount = 3;

    public PaintEffect(Context context) {
        name = "paint";
        filter = createFilter(context);
        iconRes = R.drawable.ic_3;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        // super empties the layout first; the three bars that follow match controlCount.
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
        // Stores and returns a new filter; bars built earlier still write to the previous one.
        filter = new ColorGroupFilter(context,R.drawable.paint1,modeSoft);
        return filter;
    }
}
