/*
 * Effect named none with no panel: it keeps BaseEffect's zero control count and the buildControls
 * that only empties the layout, and it builds its r filter without a Context, so the constructor
 * passes null.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;

import project.android.imageprocessing.c.a_2;
import project.android.imageprocessing.c.m.r;

public class NoneEffect extends BaseEffect {
    public NoneEffect() {
        name = "none";
        filter = createFilter(null);
        iconRes = R.drawable.ic_0;
    }

    @Override
    public a_2 createFilter(Context context) {
        filter = new r();
        return filter;
    }

}
