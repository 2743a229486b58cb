/*
 * Pop effect: a BulgeGroupFilter with shift, exposure and brightness bars. The constructor has no
 * Context and passes null to createFilter.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.BulgeGroupFilter;

import project.android.imageprocessing.c.a_2;

public class PopEffect extends BaseEffect {

    private static final int controlCount = 3;

    public PopEffect() {
        name = "pop";
        filter = createFilter(null);
        iconRes = R.drawable.ic_12;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        super.buildControls(context, ll);
        // The shift bar (0..20, saturationKey) comes first, then exposure and brightness (0..10
        // each).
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
        // The Context goes straight to BulgeGroupFilter; when called from the constructor it is
        // always null.
        filter = new BulgeGroupFilter(context);
        return filter;
    }
}
