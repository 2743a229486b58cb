/*
 * Subtle effect entry that keeps the inherited controls and count and builds a SketchCartoonFilter
 * from the context alone.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.SketchCartoonFilter;

import project.android.imageprocessing.c.a_2;

public class SubtleFilterItem extends BaseEffect {

    public SubtleFilterItem(Context context) {
        this.name = "subtle";
        filter = createFilter(context);
        iconRes = R.drawable.ic_1;
    }

    @Override
    public a_2 createFilter(Context context) {

        // The filter is stored in the field and also returned to the constructor, which assigns it
        // again.
        filter = new SketchCartoonFilter(context);
        return filter;
    }
}
