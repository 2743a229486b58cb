/*
 * Forms a straight chain of BrightnessContrastSaturationFilter, a w pass built with 1 and 2, and a
 * p stage built with 0.4, ending in this. Every key read or written through K and O goes to the
 * first stage.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.m.p;
import project.android.imageprocessing.c.o.w;

public class SoftFilter extends f_2 {
    //Steps
    BrightnessContrastSaturationFilter adjust;

    public SoftFilter(Context context) {
        adjust = new BrightnessContrastSaturationFilter();
        w blurPass = new w(1, 2);
        p softFilter = new p(0.4f);
        adjust.D(blurPass);
        blurPass.D(softFilter);
        softFilter.D(this);
        R(adjust);
        Q(blurPass);
        S(softFilter);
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
