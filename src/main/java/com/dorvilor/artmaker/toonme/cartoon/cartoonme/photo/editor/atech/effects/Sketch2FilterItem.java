/*
 * Sketch2 effect entry: a StyleFilter over sketch1 in modeStrong with argument 1 and flag false.
 * It is adjusted by shift, exposure and brightness bars, in that order.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.StyleFilter;

import project.android.imageprocessing.c.a_2;

public class Sketch2FilterItem extends BaseEffect {

    private static final int level = 3;

    public Sketch2FilterItem(Context context) {
        this.name = "sketch2";
        filter = createFilter(context);
        iconRes = R.drawable.ic_5;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addShiftBar(context, controlBox, filter);
        addExposureBar(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Three, one per bar added after super.
        return 3;
    }

    @Override
    public a_2 createFilter(Context context) {

        // Same StyleFilter class as coal and sketch4, but with modeStrong, the sketch1 drawable
        // and no preset values passed afterwards.
        filter = new StyleFilter(context, R.drawable.sketch1, 1, modeStrong, false);

        return filter;
    }
}
