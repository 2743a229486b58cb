/*
 * Noir effect: a SoftFilter created from the context, with exposure and brightness bars.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.SoftFilter;

import project.android.imageprocessing.c.a_2;

public class NoirEffect extends BaseEffect {
    private static final int controlCount = 2;

    public NoirEffect(Context context) {
        name = "noir";
        filter = createFilter(context);
        iconRes = R.drawable.ic_20;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        // super removes old views, so the panel holds only these two bars, matching controlCount.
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
        // No key is preset, so both bars start from the values filter.K gives for contrastKey and
        // brightnessKey.
        filter = new SoftFilter(context);
        return filter;
    }
}
