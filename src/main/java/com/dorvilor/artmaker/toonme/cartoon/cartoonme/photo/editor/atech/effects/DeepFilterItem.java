/*
 * Deep effect entry that keeps the inherited controls and count, building a CartoonFilter over the
 * sketch1 drawable at level 4.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.CartoonFilter;

import project.android.imageprocessing.c.a_2;

public class DeepFilterItem extends BaseEffect {

    public DeepFilterItem(Context context) {
        this.name = "Deep";
        filter = createFilter(context);
        iconRes = R.drawable.ic_pro;
    }

    @Override
    public a_2 createFilter(Context context) {

        // Level 4 goes to CartoonFilter, then O receives levelsKey 6.0 on the new filter.
        int level = 4;
        filter = new CartoonFilter(context, R.drawable.sketch1, level);
        filter.O(levelsKey, 6.0f);

        return filter;
    }
}
