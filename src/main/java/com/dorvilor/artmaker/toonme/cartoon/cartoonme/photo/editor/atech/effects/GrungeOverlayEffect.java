/*
 * Grunge overlay effect: a ContextEffectGroupFilter over the grunge drawable, tuned by exposure
 * and brightness bars only.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ContextEffectGroupFilter;

import project.android.imageprocessing.c.a_2;

public class GrungeOverlayEffect extends BaseEffect {
    private static final int controlCount = 2;

    public GrungeOverlayEffect(Context context) {
        name = "grunge2";
        filter = createFilter(context);
        iconRes = R.drawable.ic_25;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        // The two bars match controlCount of 2: exposure (contrastKey, 0..10) sits above
        // brightness (brightnessKey, 0..10).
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
        // Called from the constructor, so the filter exists before buildControls binds bars to it.
        filter = new ContextEffectGroupFilter(context,R.drawable.grunge);
        return filter;
    }
}
