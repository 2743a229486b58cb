/*
 * The constructor builds four stages and passes each one to the D of the stage before it, in the
 * order i0, z, i_2 and a StyleFilter over the sketch1 drawable; the StyleFilter's D is given this.
 * One tuning value is exposed: strength, read and written through the saturation key at ten times
 * its stored value.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.n.i_2;
import project.android.imageprocessing.c.n.z;
import project.android.imageprocessing.c.o.i0;

public class SketchCartoonFilter extends f_2
{
    float strength = 1f;
    /**
     * Not set by the constructor; O stores strength either way and forwards it only once this is
     * non-null.
     */
    u brightnessFilter;

    public SketchCartoonFilter(Context context)
    {
        i0 edgeFilter = new i0(1,5.0f);
        StyleFilter styleFilter = new StyleFilter(context, R.drawable.sketch1, 2, BaseEffect.modeStrong, true);
        z toneFilter = new z(0.3f, 1.0F, 45F);
        i_2 blurFilter = new i_2(2);

        edgeFilter.D(toneFilter);
        toneFilter.D(blurFilter);
        blurFilter.D(styleFilter);
        styleFilter.D(this);
        R(edgeFilter);
        Q(blurFilter);
        Q(toneFilter);
        S(styleFilter);
    }


    /**
     * Unmatched keys return 0; the default strength 1 reads as 10.
     */
    @Override
    public float K(String key)
    {
        if (key.equals(BaseEffect.saturationKey))
        {
            return 10.0f * strength;
        }
        return 0.0f;
    }

    /**
     * Other keys are ignored; 10 gives strength 1.0.
     */
    @Override
    public void O(String key, float value)
    {
        if (key.equals(BaseEffect.saturationKey))
        {
            strength = value / 10.0f;
            if (brightnessFilter != null)
                brightnessFilter.Q(strength);
        }
    }

}
