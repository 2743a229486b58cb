/*
 * Picks a mapper stage by style and then builds one of two graphs, chosen by cartoonish. The first
 * is a straight chain of BrightnessContrastSaturationFilter, a w pass and the mapper. The second
 * is the same chain, with the mapper and a u stage meeting in a d_2 stage at slots 0 and 1.
 * saturationKey is kept here as intensity, and every other key goes to adjust, which both graphs
 * create.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.g_2;
import project.android.imageprocessing.c.l.d_2;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.o.w;

public class StyleFilter extends f_2 {
    //Params
    float baseValue = 1f;
    float intensity = 1f;

    //Steps
    u edgeFilter;
    BrightnessContrastSaturationFilter adjust;
    w blurPass;

    public StyleFilter(Context context, int resId, int level, int style, boolean cartoonish) {
        g_2 mapper;

        // modeSoft picks DotPatternFilter, modeMedium picks DotPatternTexture, and any other style
        // value falls back to LookupTableFilter.
        if (style == BaseEffect.modeSoft) {
            // level becomes the blockSize that DotPatternFilter writes into its shader as scaling.
            mapper = new DotPatternFilter(context, resId, level);

        } else if (style == BaseEffect.modeMedium) {
            mapper = new DotPatternTexture(context, resId, level);

        } else {
            mapper = new LookupTableFilter(context, resId, level);
        }

        if(cartoonish){
            adjust = new BrightnessContrastSaturationFilter();
            blurPass = new w(1, 2);
            adjust.D(blurPass);
            blurPass.D(mapper);
            mapper.D(this);
            R(adjust);
            Q(blurPass);
            S(mapper);
        } else {
            // The mapper output is combined with an extra pass driven by intensity
            adjust = new BrightnessContrastSaturationFilter();
            blurPass = new w(1, 2);
            d_2 combine = new d_2();
            // edgeFilter is created only in this branch, so it stays null in the cartoonish graph.
            // O checks for that null, and it still stores intensity so that K reports the value
            // that was set.
            edgeFilter = new u(intensity);
            mapper.D(combine);
            edgeFilter.D(combine);
            combine.S(mapper, 0);
            combine.S(edgeFilter,1);

            adjust.D(blurPass);
            blurPass.D(mapper);
            combine.D(this);
            R(adjust);
            R(edgeFilter);
            Q(blurPass);
            Q(mapper);
            S(combine);
        }

    }

    @Override
    public float K(String key){
        // intensity is scaled by ten, so the default 1 reads 10 and O with 5 sets 0.5.
        if (key.equals(BaseEffect.saturationKey)) {
            return intensity*10f;
        } else {
            return adjust.K(key);
        }
    }

    @Override
    public void O(String key, float value) {
        if (key.equals(BaseEffect.saturationKey)) {
            intensity = value/10f;
            // Only the non-cartoonish graph has the extra pass.
            if (edgeFilter != null)
                edgeFilter.Q(intensity);
        } else {
            adjust.O(key, value);
        }
    }
}
