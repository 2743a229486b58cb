/*
 * Tone-curve effect on a ToneCurveGroupFilter, with shift, exposure and brightness bars; its
 * saturation and brightness keys start from preset values.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ToneCurveGroupFilter;

import project.android.imageprocessing.c.a_2;

public class CrazyEffect extends BaseEffect {
    private static final int controlCount = 4;

    public CrazyEffect(Context context) {
        name = "crazy";
        filter = createFilter(context);
        iconRes = R.drawable.ic_11;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        super.buildControls(context, ll);
        // addSecondaryControls comes first here but adds no view in the base class, so exposure is
        // the top bar.
        addSecondaryControls(context, ll, filter);
        addExposureBar(context, ll, filter);
        addShiftBar(context, ll, filter);
        addBrightnessBar(context, ll, filter);
    }

    @Override
    public int getControlCount() {
        return controlCount;
    }

    @Override
    public a_2 createFilter(Context context) {
        filter = new ToneCurveGroupFilter(context);
        // The shift bar (0..20) and the brightness bar (0..10) take their start positions from
        // saturationKey and brightnessKey, set here to 6 and 5.
        filter.O(saturationKey, 6);
        filter.O(brightnessKey, 5);
        return filter;
    }

}
