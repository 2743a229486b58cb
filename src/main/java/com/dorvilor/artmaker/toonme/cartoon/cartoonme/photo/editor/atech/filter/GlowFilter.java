/*
 * Feeds a b_2 stage into slot 0 and a SwitchableGroupFilter built with true into slot 1 of a t
 * stage, which feeds this. Only brightnessKey is handled, and the b_2 stage is kept in a field so
 * O can pass it a new glowAmount.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.t;
import project.android.imageprocessing.c.m.b_2;

public class GlowFilter extends f_2 {
    //Params
    float glowAmount = 0.2f;

    //Steps
    b_2 blend;

    public GlowFilter() {
        SwitchableGroupFilter switcher = new SwitchableGroupFilter(true);
        blend = new b_2(glowAmount);
        t combine = new t();

        switcher.D(combine);
        blend.D(combine);
        combine.D(this);

        combine.S(blend,0);
        combine.S(switcher,1);

        R(blend);
        R(switcher);
        S(combine);
    }

    @Override
    public float K(String key){
        // Values are scaled by ten, so the default 0.2 reads 2 and O with 5 sets 0.5. Other keys
        // read 0 and are ignored on write.
        if (key.equals(BaseEffect.brightnessKey)) {
            return glowAmount*10f;
        } else {
            return 0f;
        }
    }

    @Override
    public void O(String key, float value) {
        if (key.equals(BaseEffect.brightnessKey)) {
            glowAmount = value/10f;
            blend.R(glowAmount);
        }

    }
}
