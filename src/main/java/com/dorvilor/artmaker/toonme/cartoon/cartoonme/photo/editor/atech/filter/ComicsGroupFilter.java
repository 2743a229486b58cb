/*
 * Links a BrightnessContrastSaturationFilter, a w(1, 1) and an e_2 through D, ending at this
 * group. The e_2 receives, through Y, the comics raw resource loaded by BitmapLoader. K and O
 * forward every key to the adjustment filter.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.BitmapLoader;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import project.android.imageprocessing.c.e_2;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.o.w;

public class ComicsGroupFilter extends f_2 {

	BrightnessContrastSaturationFilter adjustFilter;

	public ComicsGroupFilter(Context context) {

		adjustFilter = new BrightnessContrastSaturationFilter();
		w level = new w(1,1f);
		e_2 basic = new e_2();
		// This runs in the constructor, so each new instance calls BitmapLoader.load again.
		basic.Y(BitmapLoader.load(context, R.raw.comics));
		adjustFilter.D(level);
		level.D(basic);
		basic.D(this);
		R(adjustFilter);
		Q(level);
		S(basic);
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
