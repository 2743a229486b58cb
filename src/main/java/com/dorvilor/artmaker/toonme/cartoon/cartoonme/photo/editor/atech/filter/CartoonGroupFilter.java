/*
 * Builds a small network from a BrightnessContrastSaturationFilter, a SobelEdgeShader, a w stage,
 * an e_2 group and a DotPatternFilter, linked through D and S calls. Every K and O call goes
 * unchanged to the BrightnessContrastSaturationFilter, so all tunable state lives there.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.e_2;
import project.android.imageprocessing.c.o.w;

public class CartoonGroupFilter extends f_2
{
    /**
     * The only stage kept as a field, since K and O need it after construction.
     */
    BrightnessContrastSaturationFilter colourFilter;

    public CartoonGroupFilter(Context context, int resId, int level)
    {
        colourFilter = new BrightnessContrastSaturationFilter();
        SobelEdgeShader contourFilter = new SobelEdgeShader();
        w edgeFilter = new w(1, 2.0f);
        e_2 group = new e_2();
        DotPatternFilter dotPattern = new DotPatternFilter(context, resId, level);

        colourFilter.D(edgeFilter);
        edgeFilter.D(group);
        contourFilter.D(group);
        group.D(dotPattern);
        // edgeFilter is registered at index 0 and contourFilter at index 1. Swapping the indices
        // swaps which input is which.
        group.S(edgeFilter, 0);
        group.S(contourFilter, 1);
        dotPattern.D(this);
        R(colourFilter);
        R(contourFilter);

        Q(edgeFilter);
        Q(group);

        S(dotPattern);
    }

    /**
     * Gives whatever the colour filter reports for the key, including its handling of unknown
     * keys.
     */
    @Override
    public float K(String key)
    {
        return colourFilter.K(key);

    }

    @Override
    public void O(String key, float value)
    {
        colourFilter.O(key, value);
    }
}
