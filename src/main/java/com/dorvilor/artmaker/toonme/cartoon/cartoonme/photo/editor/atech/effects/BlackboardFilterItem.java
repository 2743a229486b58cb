/*
 * Blackboard effect entry: the constructor names it, builds its EdgeGlowGroupFilter over the board
 * drawable and sets its icon. buildControls adds exposure and then brightness bars after the base
 * controls.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.EdgeGlowGroupFilter;

import project.android.imageprocessing.c.a_2;

public class BlackboardFilterItem extends BaseEffect {

    private static final int level = 2;

    public BlackboardFilterItem(Context context) {
        this.name = "blackboard";
        filter = createFilter(context);
        iconRes = R.drawable.ic_18;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addExposureBar(context, controlBox, filter);
        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // Equals the two bars added after super in buildControls; change both together.
        return 2;
    }

    @Override
    public a_2 createFilter(Context context) {

        filter = new EdgeGlowGroupFilter(context, R.drawable.board, level);
        // Called inside createFilter, so each newly built filter receives brightnessKey 7.0
        // through O.
        filter.O(brightnessKey, 7.0f);

        return filter;
    }
}
