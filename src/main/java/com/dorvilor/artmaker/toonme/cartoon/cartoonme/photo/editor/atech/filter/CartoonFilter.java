/*
 * Builds a fixed set of library stages in its constructor, links them through D and S calls, and
 * exposes four tuning values through K and O. Each BaseEffect key maps to one field. O converts
 * the incoming value with a linear formula, stores it in that field and passes it to the stage
 * built from that field. K applies the inverse formula to the stored field, so reading a key back
 * after writing it returns the written value, except where levels truncates.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.d_2;
import project.android.imageprocessing.c.l.w;
import project.android.imageprocessing.c.m.a_2;
import project.android.imageprocessing.c.m.q;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.n.z;
import project.android.imageprocessing.c.o.i0;

public class CartoonFilter extends f_2
{
    /**
     * Declared before colourScaler because field initializers run in textual order; if it sat
     * below, the q would be built with 0.0f.
     */
    float threshold = 0.35f;
    int levels = 5;
    q colourScaler = new q(new float[]{threshold, threshold, threshold}, 1.0f);
    float scale = 1.3f;
    i0 edgeStage;
    z toneFilter;
    float blurSize;
    u scaleFilter;

    public CartoonFilter(Context context, int resId, int level)
    {
        // Must be set before edgeStage is built, since the i0 constructor receives it; an
        // unassigned float field would pass 0.
        blurSize = 2;
        edgeStage = new i0(1, blurSize);
        a_2 averager = new a_2();
        toneFilter = new z(0.27f, 0.9f, levels);

        w edgeGroup = new w();

        edgeStage.D(colourScaler);
        colourScaler.D(toneFilter);
        toneFilter.D(edgeGroup);
        averager.D(edgeGroup);
        // toneFilter takes index 0 and averager index 1 here, and look and scaleFilter take the
        // same two indices on output below.
        edgeGroup.S(toneFilter, 0);
        edgeGroup.S(averager, 1);

        LookupTableFilter look = new LookupTableFilter(context, resId, level);

        scaleFilter = new u(scale);
        edgeGroup.D(look);

        d_2 output = new d_2();
        look.D(output);
        scaleFilter.D(output);
        output.D(this);
        output.S(look, 0);
        output.S(scaleFilter, 1);

        R(edgeStage);
        R(averager);
        Q(colourScaler);
        R(scaleFilter);
        Q(edgeGroup);
        Q(look);
        Q(toneFilter);
        S(output);
    }


    /**
     * With the defaults, saturation reads 10 × 1.3 = 13, levels 5 − 3 = 2, brightness 40 × (0.35 −
     * 0.2) = 6, and contrast the raw blurSize 2. A null key throws NullPointerException from
     * equals.
     */
    @Override
    public float K(String key)
    {

        if (key.equals(BaseEffect.saturationKey))
        {
            return 10.0f * scale;
        }
        else if (key.equals(BaseEffect.levelsKey))
        {
            return levels - 3.0f;
        }
        else if (key.equals(BaseEffect.brightnessKey))
        {
            return 40.0f * (threshold - 0.2f);
        }
        else if (key.equals(BaseEffect.contrastKey))
        {
            return blurSize;
        }
        // Unmatched keys return 0, which looks the same as a real reading of 0, for example
        // brightness when threshold is 0.2.
        return 0.0f;

    }

    /**
     * Unmatched keys are ignored. The levels cast truncates toward zero, so 2 and 2.7 both give 5,
     * and −3.5 gives (int) −0.5 = 0.
     */
    @Override
    public void O(String key, float value)
    {
        if (key.equals(BaseEffect.saturationKey))
        {
            scale = value / 10.f;
            scaleFilter.Q(scale);
        }
        else if (key.equals(BaseEffect.levelsKey))
        {
            levels = (int) (value + 3.0f);
            toneFilter.U(levels);
        }
        else if (key.equals(BaseEffect.brightnessKey))
        {
            // Inverts K's brightness formula: 6 gives 6 / 40 + 0.2 = 0.35, applied equally to all
            // three channels.
            threshold = (value / 40.0f) + 0.2f;
            colourScaler.Q(threshold, threshold, threshold);
        }
        else if (key.equals(BaseEffect.contrastKey))
        {
            // Stored unconverted, so K returns exactly the value passed here.
            blurSize = value;
            edgeStage.Q(blurSize);
        }

        }



}
