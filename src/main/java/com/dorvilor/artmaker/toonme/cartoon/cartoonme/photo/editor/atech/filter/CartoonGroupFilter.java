package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.e_2;
import project.android.imageprocessing.c.o.w;

public class CartoonGroupFilter extends f_2
{
    BrightnessContrastSaturationFilter colourFilter;

    public CartoonGroupFilter(Context context,int resource1 , int resource2)
    {
        colourFilter = new BrightnessContrastSaturationFilter();
        SobelEdgeShader contourfilter = new SobelEdgeShader();
        w edgeFilter = new w(1, 2.0f);
        e_2 group = new e_2();
        DotPatternFilter ressrc = new DotPatternFilter(context, resource1, resource2);

        colourFilter.D(edgeFilter);
        edgeFilter.D(group);
        contourfilter.D(group);
        group.D(ressrc);
        // edgeFilter is registered at index 0 and contourfilter at index 1. Swapping the indices
        // swaps which input is which.
        group.S(edgeFilter, 0);
        group.S(contourfilter, 1);
        ressrc.D(this);
        R(colourFilter);
        R(contourfilter);

        Q(edgeFilter);
        Q(group);

        S(ressrc);
    }

    @Override
    public float K(String key)
    {
        // Every key is forwarded to the colour stage, so reads and writes follow that filter's own
        // mapping.
        return colourFilter.K(key);

    }

    @Override
    public void O(String key, float value)
    {
        colourFilter.O(key, value);
    }
}
