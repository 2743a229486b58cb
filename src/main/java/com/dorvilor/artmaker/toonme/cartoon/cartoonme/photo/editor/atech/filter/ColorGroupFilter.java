/*
 * Links a BrightnessContrastSaturationFilter, an i0(1, 6), an i_2(2) and a TextureOverlayFilter
 * built from context, id and mode through D in that order, ending at this group. The first is
 * given to R, the middle two to Q and the last to S. K and O forward every key to the adjustment
 * filter.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.n.i_2;
import project.android.imageprocessing.c.o.i0;

public class ColorGroupFilter extends f_2 {
	
	BrightnessContrastSaturationFilter adjustFilter;

	public ColorGroupFilter(Context context, int id, int mode) {

		adjustFilter = new BrightnessContrastSaturationFilter();
		i0 level = new i0(1, 6f);
		TextureOverlayFilter textureOverlayFilter = new TextureOverlayFilter(context, id, mode);
		i_2 argb = new i_2(2);

		adjustFilter.D(level);
		level.D(argb);
		argb.D(textureOverlayFilter);
		textureOverlayFilter.D(this);
	
		R(adjustFilter);
		Q(argb);
		Q(level);
		S(textureOverlayFilter);
	}

	@Override
	public float K(String key){
		
		return adjustFilter.K(key);
	}
	
	@Override
	public void O(String key,float value){
		
		adjustFilter.O(key, value);
	}
}
