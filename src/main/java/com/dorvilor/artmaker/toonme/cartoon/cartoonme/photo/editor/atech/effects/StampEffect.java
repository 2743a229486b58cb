/*
 * Stamp effect: a PencilSketchGroupFilter with a single exposure bar.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.PencilSketchGroupFilter;

import project.android.imageprocessing.c.a_2;

public class StampEffect extends BaseEffect {
    private static final int controlCount = 1;

    public StampEffect(Context context) {
        name = "stamp";
        filter = createFilter(context);
        iconRes = R.drawable.ic_2;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        super.buildControls(context, ll);
        // This is the only control, a 0..10 bar on contrastKey, matching controlCount of 1.
        addExposureBar(context, ll, filter);
    }

    @Override
    public int getControlCount() {
        return controlCount;
    }

    @Override
    public a_2 createFilter(Context context) {
        // Nothing is preset, so the bar starts from the value filter.K gives for contrastKey on
        // the new filter.
        filter = new PencilSketchGroupFilter(context);
        return filter;
    }
}
