/*
 * Feeds colorMix into quantizer, which meets a GlowFilter in a w blend at slots 0 and 1. The blend
 * and sizeFilter then meet in a d_2 stage that feeds this. K and O map saturationKey to edgeSize,
 * levelsKey to levels and brightnessKey to edgeStrength, and they keep the values in fields so
 * that reads return the last write.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.d_2;
import project.android.imageprocessing.c.l.w;
import project.android.imageprocessing.c.m.q;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.n.z;

public class EdgeToonFilter extends f_2 {
    float edgeStrength = 0.4f;
    int levels = 6;
    /**
     * Field initializers run in textual order, so colorMix gets 0.4 in all three channels from
     * edgeStrength, which is set on the line above.
     */
    q colorMix = new q(new float[]{edgeStrength, edgeStrength, edgeStrength},1);
    float edgeSize = 1.2f;
    z quantizer;
    u sizeFilter;

    public EdgeToonFilter() {
        GlowFilter adjust = new GlowFilter();
        quantizer = new z(0.27f, 1.0f, levels);

        w blend = new w();
        colorMix.D(quantizer);
        quantizer.D(blend);
        adjust.D(blend);
        blend.S(quantizer,0);
        blend.S(adjust,1);
        sizeFilter = new u(edgeSize);
        d_2 combine = new d_2();
        blend.D(combine);
        sizeFilter.D(combine);
        combine.D(this);
        combine.S(blend,0);
        combine.S(sizeFilter,1);

        R(adjust);
        R(colorMix);
        R(sizeFilter);
        Q(quantizer);
        Q(blend);
        S(combine);
    }

    @Override
    public float K(String key){
        if (key.equals(BaseEffect.saturationKey)) {
            return edgeSize*10f;
        } else if (key.equals(BaseEffect.levelsKey)){
            // The default levels of 6 reads 3 and edgeSize 1.2 reads about 12. O reverses this, so
            // value 3 restores levels 6.
            return levels-3f;
        } else if (key.equals(BaseEffect.brightnessKey)) {
            return edgeStrength*10f;
        } else {
            return 0f;
        }
    }

    @Override
    public void O(String key, float value) {


        if (key.equals(BaseEffect.saturationKey)) {
            edgeSize = value/10f;
            sizeFilter.Q(edgeSize);

        } else if (key.equals(BaseEffect.levelsKey)){
            levels = (int) (value + 3f);
            quantizer.U(levels);

        } else if (key.equals(BaseEffect.brightnessKey)) {
            edgeStrength = value/10f;
            colorMix.Q(edgeStrength,edgeStrength,edgeStrength);
        }
    }
}
