/*
 * Color pencil effect entry: a GlowFilter built without the context or a drawable, controlled by a
 * single brightness bar.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.GlowFilter;

import project.android.imageprocessing.c.a_2;

public class ColorPencilFilterItem extends BaseEffect {

    private static final int level = 1;

    public ColorPencilFilterItem(Context context) {
        this.name = "color pencil";
        filter = createFilter(context);
        iconRes = R.drawable.ic_4;
    }

    @Override
    public void buildControls(Context context, LinearLayout controlBox) {
        super.buildControls(context, controlBox);

        addBrightnessBar(context, controlBox, filter);
    }

    @Override
    public int getControlCount() {
        // One, for the single brightness bar.
        return 1;
    }

    @Override
    public a_2 createFilter(Context context) {

        // The context parameter goes unused here; GlowFilter takes no arguments.
        filter = new GlowFilter();

        return filter;
    }
}
