/*
 * Lively style effect: a StyleFilter built from the chalk drawable with 3, modeStrong (3, the
 * highest of the three modes) and false, tuned by shift, exposure and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.StyleFilter;

import project.android.imageprocessing.c.a_2;

public class LivelyEffect extends BaseEffect {
    /**
     * Matches the three bars that buildControls adds.
     */
    private static final int controlCount = 3;

    public LivelyEffect(Context context) {
        name = "lively";
        filter = createFilter(context);
        iconRes = R.drawable.ic_22;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        super.buildControls(context, ll);
        // The shift bar comes first, with a range of 0..20 on saturationKey, twice the range of
        // the two bars after it.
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
        filter = new StyleFilter(context, R.drawable.chalk,3,modeStrong,false);
        return filter;
    }
}
