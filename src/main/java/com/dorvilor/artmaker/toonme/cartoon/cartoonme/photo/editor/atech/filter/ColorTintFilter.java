/*
 * Chains BrightnessContrastSaturationFilter, a w pass and a q tint stage into this, and K and O
 * forward every key to that first stage.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.m.q;
import project.android.imageprocessing.c.o.w;

public class ColorTintFilter extends f_2 {
    //Steps
    BrightnessContrastSaturationFilter adjust;
    q tintFilter;

    public ColorTintFilter() {
        adjust = new BrightnessContrastSaturationFilter();
        w blurPass = new w(1, 1);
        tintFilter = new q(new float[]{0.5f, 0.5f, 0.5f},0.4f);
        adjust.D(blurPass);
        blurPass.D(tintFilter);
        tintFilter.D(this);

        R(adjust);
        Q(blurPass);
        S(tintFilter);
    }

    @Override
    public float K(String key){
        return adjust.K(key);
    }

    @Override
    public void O(String key, float value) {
        adjust.O(key,value);
    }

    // Channel values are given in the 0-255 range
    public void setColor(float r, float g, float b) {
        // Dividing by 255 maps 0-255 onto 0-1, so 255 becomes 1.0 and 128 about 0.5, the same
        // scale as the 0.5 defaults given to tintFilter.
        r /= 255f;
        g /= 255f;
        b /= 255f;
        tintFilter.Q(r,g,b);
    }
}
