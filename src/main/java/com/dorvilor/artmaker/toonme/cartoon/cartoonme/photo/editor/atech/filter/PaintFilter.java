/*
 * Runs BrightnessContrastSaturationFilter and then a w pass into slot 0 of an e_2 stage, with
 * SobelEdgeShader in slot 1, and sends the e_2 output through LookupTableFilter into this. adjust
 * and edge are the two entry stages. K and O forward every key to adjust, so neither the edge
 * stage nor the lookup stage has a value that can be adjusted here.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.e_2;
import project.android.imageprocessing.c.o.w;

public class PaintFilter extends f_2 {
    //Steps
    BrightnessContrastSaturationFilter adjust;
    public PaintFilter(Context context, int resId, int level) {

        adjust = new BrightnessContrastSaturationFilter();
        SobelEdgeShader edge = new SobelEdgeShader();
        w blurPass = new w(1, 2);
        e_2 combine = new e_2();
        // resId and level are used only by the lookup stage.
        LookupTableFilter lookupTableFilter = new LookupTableFilter(context, resId, level);


        adjust.D(blurPass);
        blurPass.D(combine);
        edge.D(combine);
        combine.D(lookupTableFilter);
        combine.S(blurPass,0);
        combine.S(edge,1);
        lookupTableFilter.D(this);

        R(adjust);
        R(edge);
        Q(blurPass);
        Q(combine);
        S(lookupTableFilter);
    }

    @Override
    public float K(String key){
        return adjust.K(key);
    }

    @Override
    public void O(String key, float value) {
        adjust.O(key,value);
    }
}
