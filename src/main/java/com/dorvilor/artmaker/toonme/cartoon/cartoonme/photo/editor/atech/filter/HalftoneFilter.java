/*
 * Chains a w stage, a z stage and a DotPatternTexture over the water drawable, then pairs that
 * texture with a u stage in a d_2 group. Two tuning values are exposed through K and O. strength
 * is read and written through the saturation key at ten times its stored value, and dotSize passes
 * through unchanged under the contrast key.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.d_2;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.n.z;
import project.android.imageprocessing.c.o.w;

public class HalftoneFilter extends f_2
{

    float dotSize = 4.0f;
    float strength = 1f;

    w dotSizeFilter;
    u scaleFilter;

    public HalftoneFilter(Context context)
    {
        // The literal 4f equals dotSize's initial value, and scaleFilter receives strength itself,
        // so K reports the values actually in use before any O call.
        dotSizeFilter = new w(2, 4f);
        // Scaling 1 makes the texture map the whole frame onto one quadrant of the bitmap without
        // repeating.
        DotPatternTexture dotTexture = new DotPatternTexture(context, R.drawable.water, 1);
        z toneFilter = new z(0.01f, 1.0F, 25F);
        scaleFilter = new u(strength);

        dotSizeFilter.D(toneFilter);
        toneFilter.D(dotTexture);
        d_2 group = new d_2();

        dotTexture.D(group);
        scaleFilter.D(group);
        // dotTexture is registered at index 0 and scaleFilter at index 1.
        group.S(dotTexture, 0);
        group.S(scaleFilter, 1);
        group.D(this);

        R(dotSizeFilter);
        R(scaleFilter);
        Q(toneFilter);
        Q(dotTexture);
        S(group);


    }

    /**
     * Unmatched keys return 0; with the defaults, saturation reads 10 × 1.0 = 10 and contrast
     * reads 4.
     */
    @Override
    public float K(String key)
    {
        if (key.equals(BaseEffect.saturationKey))
        {
            return 10.0f * strength;
        }
        else if (key.equals(BaseEffect.contrastKey))
        {
            return dotSize;
        }

        return 0.0f;
    }

    /**
     * Keys other than saturation and contrast are ignored; saturation 10 gives strength 1.0, which
     * K turns back into 10.
     */
    @Override
    public void O(String key, float value)
    {
        if (key.equals(BaseEffect.saturationKey))
        {
            strength = value / 10.0f;
            scaleFilter.Q(strength);
        }

        else if (key.equals(BaseEffect.contrastKey))
        {
            dotSize = value;
            dotSizeFilter.Q(dotSize);
        }

    }

}
