package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ThreeToneShader;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views.ColorPickerView;

import project.android.imageprocessing.c.a_2;

/**
 * Three-tone effect with one color picker per tone; each pick updates the shader and, inside
 * ImageFiltersActivity, reapplies the result.
 */
public class UsaFilterItem extends BaseEffect {

    private static final int level = 1;

    public UsaFilterItem(Context context) {
        this.name = "usa";
        filter = createFilter(context);
        iconRes = R.drawable.ic_10;
    }

    @Override
    public void buildControls(final Context context, LinearLayout controlBox) {
        // Clears the box itself instead of calling super.buildControls; the three pickers are all
        // it shows.
        controlBox.removeAllViews();

        // Drives the light tone.
        ColorPickerView brightnessBar = new ColorPickerView(context);
        controlBox.addView(brightnessBar);

        brightnessBar.setMaxValue(100);
        brightnessBar.setColors(R.array.material_colors);
        brightnessBar.setColorBarValue(0xFFFFFFFF);
        brightnessBar.setBarHeight(10);
        brightnessBar.setThumbHeight(30);
        brightnessBar.setBarMargin(10);
        brightnessBar.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            @Override
            public void onColorChanged(int id, int value, int color) {
                // Drops alpha and splits RGB, e.g. 0xFF336699 gives 0x33=51, 0x66=102, 0x99=153.
                int colorR = (color & 0xFF0000) >> 16;
                int colorG = (color & 0xFF00) >> 8;
                int colorB = (color & 0xFF) >> 0;
                ((ThreeToneShader) filter).setLightColour(colorR, colorG, colorB);
                // Other contexts get the shader change without a redraw being triggered here.
                if (context instanceof ImageFiltersActivity) {
                    ((ImageFiltersActivity) context).applyFilterResult();
                }
            }
        });

        // Despite its name this picker drives the medium tone; its range is 50, not 100.
        ColorPickerView contrastBar = new ColorPickerView(context);
        controlBox.addView(contrastBar);

        contrastBar.setMaxValue(50);
        contrastBar.setColors(R.array.material_colors);
        contrastBar.setColorBarValue(0xFFFFFFFF);
        contrastBar.setBarHeight(10);
        contrastBar.setThumbHeight(30);
        contrastBar.setBarMargin(10);
        contrastBar.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            @Override
            public void onColorChanged(int id, int value, int color) {
                ((ThreeToneShader) filter).setMediumColour((color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, (color & 0xFF) >> 0);
                if (context instanceof ImageFiltersActivity) {
                    ((ImageFiltersActivity) context).applyFilterResult();
                }
            }
        });

        // This picker drives the dark tone.
        ColorPickerView saturationBar = new ColorPickerView(context);
        controlBox.addView(saturationBar);

        saturationBar.setMaxValue(100);
        saturationBar.setColors(R.array.material_colors);
        saturationBar.setColorBarValue(0xFFFFFFFF);
        saturationBar.setBarHeight(10);
        saturationBar.setThumbHeight(30);
        saturationBar.setBarMargin(10);
        saturationBar.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            @Override
            public void onColorChanged(int id, int value, int color) {
                ((ThreeToneShader) filter).setDarkColour((0xFF0000 & color) >> 16, (0xFF00 & color) >> 8, (0xFF & color) >> 0);
                if (context instanceof ImageFiltersActivity) {
                    ((ImageFiltersActivity) context).applyFilterResult();
                }
            }
        });
    }

    @Override
    public int getControlCount() {
        return 3;
    }

    @Override
    public a_2 createFilter(Context context) {

        // No Context needed; the argument is unused here.
        filter = new ThreeToneShader();

        return filter;
    }
}
