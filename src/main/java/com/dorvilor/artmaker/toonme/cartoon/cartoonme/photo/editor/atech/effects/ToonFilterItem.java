/*
 * Toon effect entry: an argument-free EdgeToonFilter, adjusted by a shift bar, the secondary
 * controls and a brightness bar, in that order, after the base controls.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.EdgeToonFilter;

import project.android.imageprocessing.c.a_2;

public class ToonFilterItem extends BaseEffect {

    private static final int level = 3;

    public ToonFilterItem(Context context) {
        this.name = "toon";
        filter = createFilter(context);
        iconRes = R.drawable.ic_9;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addShiftBar(context, controlBox, filter);
        addSecondaryControls(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Counts the secondary controls as one; keep it in step with buildControls.
        return 3;
    }

    @Override
    public a_2 createFilter(Context context) {

        // The context goes unused, since EdgeToonFilter takes no arguments.
        filter = new EdgeToonFilter();

        return filter;
    }
}
