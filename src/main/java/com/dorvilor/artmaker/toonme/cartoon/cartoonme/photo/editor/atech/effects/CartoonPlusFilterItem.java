/*
 * Cartoon+ effect entry: builds an ArtFilter with its flag set to true. Its controls are a shift
 * bar, the secondary controls and a brightness bar, in that order.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ArtFilter;

import project.android.imageprocessing.c.a_2;

public class CartoonPlusFilterItem extends BaseEffect {

    private static final int level = 3;

    public CartoonPlusFilterItem(Context context) {
        this.name = "cartoon+";
        filter = createFilter(context);
        iconRes = R.drawable.ic_15;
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
        // Counts addSecondaryControls as one control alongside the two bars; keep it in step with
        // buildControls.
        return 3;
    }

    @Override
    public a_2 createFilter(Context context) {

        // Needs only the context and a boolean; no drawable or level is passed.
        filter = new ArtFilter(context, true);

        return filter;
    }
}
