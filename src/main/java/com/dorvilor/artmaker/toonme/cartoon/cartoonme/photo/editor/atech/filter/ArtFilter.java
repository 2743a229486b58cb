/*
 * Builds a fixed graph of image stages in the constructor and exposes three tunable values through
 * the K and O overrides. colorMixer feeds quantizer, and quantizer meets the adjust stage in blend
 * at slots 0 and 1. blend and edgeFilter then meet in combine at slots 0 and 1, and combine feeds
 * this. The mode flag swaps only the adjust and blend classes and the starting numbers, so the
 * wiring is the same in both branches. Stages that nothing feeds go to R, middle stages go to Q,
 * and the last stage goes to S.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.d_2;
import project.android.imageprocessing.c.l.g_2;
import project.android.imageprocessing.c.l.w;
import project.android.imageprocessing.c.m.a_2;
import project.android.imageprocessing.c.m.q;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.n.z;

public class ArtFilter extends f_2 {
    //Params

    float edgeStrength;
    int levels = 5;
    q colorMixer;
    float edgeSize = 1.3f;
    z quantizer;
    u edgeFilter;

    public ArtFilter(Context context, boolean mode) {

        // true uses GlowFilter and g_2 with quantizer arguments 0.17 and 0.7; false uses a_2 and w
        // with 0.27 and 0.9. levels stays 5 in both.
        if (mode) {
            edgeStrength = 0.6f;
            colorMixer = new q(new float[]{edgeStrength, edgeStrength, edgeStrength}, 1);
            GlowFilter adjust = new GlowFilter();
            quantizer = new z(0.17f, 0.7f, levels);
            g_2 blend = new g_2();
            colorMixer.D(quantizer);
            quantizer.D(blend);
            adjust.D(blend);
            blend.S(quantizer, 0);
            blend.S(adjust, 1);
            edgeFilter = new u(edgeSize);
            d_2 combine = new d_2();
            blend.D(combine);
            edgeFilter.D(combine);
            combine.D(this);
            combine.S(blend, 0);
            combine.S(edgeFilter, 1);
            R(adjust);
            R(colorMixer);
            R(edgeFilter);
            Q(quantizer);
            Q(blend);
            S(combine);
        } else {
            edgeStrength = 0.35f;
            colorMixer = new q(new float[]{edgeStrength, edgeStrength, edgeStrength}, 1);
            a_2 adjust = new a_2();
            quantizer = new z(0.27f, 0.9f, levels);
            w blend = new w();
            colorMixer.D(quantizer);
            quantizer.D(blend);
            adjust.D(blend);
            blend.S(quantizer, 0);
            blend.S(adjust, 1);
            edgeFilter = new u(edgeSize);
            d_2 combine = new d_2();
            blend.D(combine);
            edgeFilter.D(combine);
            combine.D(this);
            combine.S(blend, 0);
            combine.S(edgeFilter, 1);
            R(adjust);
            R(colorMixer);
            R(edgeFilter);
            Q(quantizer);
            Q(blend);
            S(combine);
        }

    }

    @Override
    public float K(String key){
        // saturationKey reports edgeSize and brightnessKey reports edgeStrength, each times ten,
        // so the true-mode defaults read about 13 and 6. levels is offset by 3, so the default 5
        // reads 2. Any other key gives 0, and a null key throws from equals.
        if (key.equals(BaseEffect.saturationKey)) {
            return edgeSize*10f;
        } else if (key.equals(BaseEffect.levelsKey)){
            return levels-3;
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
            edgeFilter.Q(edgeSize);
        } else if (key.equals(BaseEffect.levelsKey)){
            // This reverses K: value 2 gives levels 5, and because the cast truncates, 2.9 also
            // gives 5.
            levels = (int) (value + 3);
            quantizer.U(levels);
        } else if (key.equals(BaseEffect.brightnessKey)) {
            edgeStrength = value/10f;
            colorMixer.Q(edgeStrength,edgeStrength,edgeStrength);
        }
    }
}
