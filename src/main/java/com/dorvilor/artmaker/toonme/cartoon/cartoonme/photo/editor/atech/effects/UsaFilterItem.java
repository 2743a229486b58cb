/*
 * Three-tone effect entry whose filter is a ThreeToneShader. Instead of the base controls,
 * buildControls clears the box and adds colour pickers for the light, medium and dark tones, in
 * that order. Each change splits the colour into red, green and blue for the matching shader
 * setter, then re-applies the filter when hosted in ImageFiltersActivity.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter.ThreeToneShader;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.views.ColorPickerView;

import project.android.imageprocessing.c.a_2;

public class UsaFilterItem extends BaseEffect {

    private static final int level = 1;

    public UsaFilterItem(Context context) {
        this.name = "usa";
        filter = createFilter(context);
        iconRes = R.drawable.ic_10;
    }

    @Override
    public void buildControls(final Context context, LinearLayout controlBox) {
        // Clears earlier controls because super.buildControls is not called; without this, views
        // already in the box stay above the pickers.
        controlBox.removeAllViews();

        ColorPickerView lightPicker = new ColorPickerView(context);
        controlBox.addView(lightPicker);

        // Light picker: maximum value 100, bar height 10, thumb height 30 and margin 10, drawing
        // from the material_colors array.
        lightPicker.setMaxValue(100);
        lightPicker.setColors(R.array.material_colors);
        lightPicker.setColorBarValue(Color.WHITE);
        lightPicker.setBarHeight(10);
        lightPicker.setThumbHeight(30);
        lightPicker.setBarMargin(10);
        // The listeners read the filter field when a colour changes, so a later createFilter call
        // redirects them to the new shader; the cast fails if createFilter returns anything other
        // than a ThreeToneShader.
        lightPicker.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            @Override
            public void onColorChanged(int id, int value, int color) {
                // Example: colour 0xFF3366CC gives R 0x33 = 51, G 0x66 = 102 and B 0xCC = 204;
                // masking first drops the alpha byte, so each value stays within 0 to 255.
                int colorR = (color & 0xFF0000) >> 16;
                int colorG = (color & 0xFF00) >> 8;
                int colorB = color & 0xFF;
                ((ThreeToneShader) filter).setLightColour(colorR, colorG, colorB);
                // Only an ImageFiltersActivity host gets its preview refreshed; in any other
                // context the shader changes but nothing here re-applies it.
                if (context instanceof ImageFiltersActivity) {
                    ((ImageFiltersActivity) context).applyFilterResult();
                }
            }
        });

        // Drives the medium tone; its range is 50, not 100.
        ColorPickerView mediumPicker = new ColorPickerView(context);
        controlBox.addView(mediumPicker);

        mediumPicker.setMaxValue(50);
        mediumPicker.setColors(R.array.material_colors);
        mediumPicker.setColorBarValue(Color.WHITE);
        mediumPicker.setBarHeight(10);
        mediumPicker.setThumbHeight(30);
        mediumPicker.setBarMargin(10);
        // Same channel split as the light picker, sent to setMediumColour.
        mediumPicker.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            @Override
            public void onColorChanged(int id, int value, int color) {
                ((ThreeToneShader) filter).setMediumColour((color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, (color & 0xFF));
                if (context instanceof ImageFiltersActivity) {
                    ((ImageFiltersActivity) context).applyFilterResult();
                }
            }
        });

        // Drives the dark tone.
        ColorPickerView darkPicker = new ColorPickerView(context);
        controlBox.addView(darkPicker);

        darkPicker.setMaxValue(100);
        darkPicker.setColors(R.array.material_colors);
        darkPicker.setColorBarValue(Color.WHITE);
        darkPicker.setBarHeight(10);
        darkPicker.setThumbHeight(30);
        darkPicker.setBarMargin(10);
        // Same split again, sent to setDarkColour; only the operand order inside each mask
        // differs.
        darkPicker.setOnColorChangeListener(new ColorPickerView.OnColorChangeListener() {
            @Override
            public void onColorChanged(int id, int value, int color) {
                ((ThreeToneShader) filter).setDarkColour((0xFF0000 & color) >> 16, (0xFF00 & color) >> 8, (0xFF & color));
                if (context instanceof ImageFiltersActivity) {
                    ((ImageFiltersActivity) context).applyFilterResult();
                }
            }
        });
    }

    @Override
    public int getControlCount() {
        // Three, one per colour picker added in buildControls.
        return 3;
    }

    @Override
    public a_2 createFilter(Context context) {

        filter = new ThreeToneShader();

        return filter;
    }
}
