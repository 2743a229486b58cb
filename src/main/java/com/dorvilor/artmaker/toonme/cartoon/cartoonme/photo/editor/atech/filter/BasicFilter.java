package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.o.w;

/**
 * Has no K or O overrides, so this group adds no adjustable parameters; resId and level go only to
 * the lookup stage.
 */
public class BasicFilter extends f_2 {
    public BasicFilter(Context context, int resId, int level) {
        //Steps
        w blurPass;
        LookupTableFilter lookupTableFilter;

        blurPass = new w(1, 2);
        lookupTableFilter = new LookupTableFilter(context, resId, level);
        blurPass.D(lookupTableFilter);
        lookupTableFilter.D(this);
        R(blurPass);
        S(lookupTableFilter);
    }
}
