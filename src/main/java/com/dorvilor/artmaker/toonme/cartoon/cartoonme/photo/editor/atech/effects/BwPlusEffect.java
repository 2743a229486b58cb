/*
 * Tint effect on a ColorTintFilter, with exposure and brightness bars plus a color picker whose
 * chosen color is split into red, green and blue and passed to the filter. Creating the filter
 * needs no Context, so the constructor passes null.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ColorTintFilter;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views.ColorPickerView;

import project.android.imageprocessing.c.a_2;

public class BwPlusEffect extends BaseEffect {
    private static final int controlCount = 3;

    public BwPlusEffect() {
        name = "b&w plus";
        filter = createFilter(null);
        iconRes = R.drawable.ic_21;
    }

    @Override
    public void buildControls(Context context, LinearLayout ll) {
        // Empties the panel directly instead of calling super; the result is the same as
        // BaseEffect.buildControls.
        ll.removeAllViews();

        addExposureBar(context, ll, filter);
        addBrightnessBar(context, ll, filter);

        ColorPickerView picker = new ColorPickerView(context);
        ll.addView(picker);
        picker.setMaxValue(100);
        picker.setColors(R.array.material_colors);
        // The picker starts at white on a 0..100 scale built from the material_colors array.
        picker.setColorBarValue(Color.WHITE);
        picker.setBarHeight(10);
        picker.setThumbHeight(30);
        picker.setBarMargin(10);
        picker.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            // Masking and then shifting takes one byte per channel and drops alpha, so 0xFF3366CC
            // gives 51, 102 and 204. The cast needs filter to still be a ColorTintFilter; after
            // setFilter with another type it throws ClassCastException.
            @Override
            public void onColorChanged(int position, int value, int color) {
                // split the picked color into its red, green and blue parts
                ((ColorTintFilter) filter).setColor(((color & 0xFF0000) >> 16),
                        ((color & 0x00FF00) >> 8),
                        ((color & 0x0000FF)));
                if(context instanceof ImageFiltersActivity)
                    ((ImageFiltersActivity) context).applyFilterResult();
            }
        });
    }

    @Override
    public int getControlCount() {
        return controlCount;
    }

    @Override
    public a_2 createFilter(Context context) {
        filter = new ColorTintFilter();
        // Sets contrastKey to 6, the key the exposure bar reads for its start position.
        filter.O(contrastKey,6);
        return filter;
    }
}
