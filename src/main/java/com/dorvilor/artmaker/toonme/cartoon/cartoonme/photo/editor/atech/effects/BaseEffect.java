/*
 * Holds one image effect as a name, an icon resource and an a_2 filter, and builds the slider
 * panel that tunes that filter. Subclasses create their filter in createFilter, usually called
 * from their constructor, and override buildControls to empty the panel and then add bars in
 * display order. Each bar helper goes through createSeekBar, which sets the bar's start position
 * from the filter, passes each slider move to the filter under a string key and asks
 * ImageFiltersActivity to re-render. The key constants are static and not final, so reassigning
 * one would change it for every effect.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;


import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.filters.ImageFiltersActivity;

import project.android.imageprocessing.c.a_2;

public abstract class BaseEffect {
    public static String brightnessKey = "BRIGHTNESS";
    public static String contrastKey = "CONTRAST";
    public static String saturationKey = "SATURATION";
    public static String gammaKey = "GAMMA";
    public static String levelsKey = "LEVELS";

    /**
     * Mode levels passed to some filter constructors: PaintEffect passes modeSoft (1) and
     * LivelyEffect passes modeStrong (3).
     */
    public static int modeSoft = 1;
    public static int modeMedium = 2;
    public static int modeStrong = 3;

    protected int iconRes;
    protected a_2 filter;
    protected String name;

    /**
     * These defaults suit an effect with no panel: zero controls, no filter, and a buildControls
     * that only empties the layout.
     */
    public int getControlCount() {
        return 0;
    }

    public a_2 createFilter(Context context) {
        return null;
    }

    public void buildControls(Context context, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
    }

    protected void addExposureBar(Context context, LinearLayout ll, a_2 filter) {
        ll.addView(createSeekBar(context, filter, 10, R.drawable.exposure, contrastKey));
    }

    protected void addSecondaryControls(Context context, LinearLayout ll, a_2 filter) {

    }

    protected void addAdvancedControls(Context context, LinearLayout ll, a_2 filter) {

    }

    protected void addShiftBar(Context context, LinearLayout ll, a_2 filter) {
        ll.addView(createSeekBar(context, filter, 20, R.drawable.shift, saturationKey));
    }

    protected void addBrightnessBar(Context context, LinearLayout ll, a_2 filter) {
        ll.addView(createSeekBar(context, filter, 10, R.drawable.brightness, brightnessKey));
    }

    public int getIconRes() {
        return iconRes;
    }

    public a_2 getFilter() {
        return filter;
    }

    public String getName() {
        return name;
    }

    protected View createSeekBar(Context context, a_2 filter, int maxValue, int barIconRes, String key) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.settingsbar, null, false);
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        seekBar.setMax(maxValue);
        // The value filter.K gives for the key is cast to int, and SeekBar clamps it to
        // 0..maxValue, so a stored 15 on a bar with max 10 shows as 10.
        seekBar.setProgress((int) filter.K(key));

        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageResource(barIconRes);

        // The listener is attached after setProgress, so setting the start position does not call
        // filter.O or trigger a re-render. Later progress changes, whether made in code or by
        // touch, do both.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                filter.O(key, progress);
                // The result is re-rendered only when the bar sits in ImageFiltersActivity. In any
                // other context the filter changes with no visible update.
                if(context instanceof ImageFiltersActivity)
                    ((ImageFiltersActivity) context).applyFilterResult();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return view;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setFilter(a_2 filter) {
        this.filter = filter;
    }

    public void setName(String name) {
        this.name = name;
    }


}
