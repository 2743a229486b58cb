/*
 * Builds a BrightnessContrastSaturationFilter, a z(0.35, 0.5, 4) and a g_2(2), and links them
 * through D in that order, with this group last. The three are registered with R, Q and S
 * respectively. K and O forward every key to the adjustment filter.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.n.g_2;
import project.android.imageprocessing.c.n.z;

public class BulgeGroupFilter extends f_2  {
	
	BrightnessContrastSaturationFilter adjustFilter;

	public BulgeGroupFilter(Context context) {

		adjustFilter = new BrightnessContrastSaturationFilter();
		
		z bulgeFilter = new z(0.35f, 0.5f, 4f);
		g_2 convert = new g_2(2f);
		adjustFilter.D(bulgeFilter);
		bulgeFilter.D(convert);
		convert.D(this);
		
		R(adjustFilter);
		Q(bulgeFilter);
		S(convert);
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
