/*
 * Builds a BrightnessContrastSaturationFilter and an l_2 made with 5, and links them through D, R
 * and S in the constructor. It forwards every K and O call to the adjustment filter, so slider
 * values use that filter's mapping.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.n.l_2;

public class BlurGroupFilter extends f_2  {
	
	BrightnessContrastSaturationFilter adjustFilter;

	public BlurGroupFilter() {

		adjustFilter = new BrightnessContrastSaturationFilter();
		l_2 filter = new l_2(5);
		adjustFilter.D(filter);
		filter.D(this);
		R(adjustFilter);
		S(filter);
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
