/*
 * Passes the BrightnessContrastSaturationFilter and a d0(0.2) to an e_2's S with indices 0 and 1.
 * The e_2 then links to a DotPatternTexture built from context, id and level, which leads to this
 * group. Both sources are given to R. K and O forward every key to the adjustment filter.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.e_2;
import project.android.imageprocessing.c.n.d0;

public class EdgeGlowGroupFilter extends f_2 {
	
	BrightnessContrastSaturationFilter adjustFilter;

	public EdgeGlowGroupFilter(Context context, int id, int level) {

		adjustFilter = new BrightnessContrastSaturationFilter();

		d0 blurFilter = new d0(0.2f);
		e_2 argb =  new e_2();
		adjustFilter.D(argb);
		blurFilter.D(argb);
		// The index order matters: the adjusted image is 0 and the d0 output is 1.
		argb.S(adjustFilter, 0);
		argb.S(blurFilter, 1);
		DotPatternTexture texture = new DotPatternTexture(context, id, level);
		argb.D(texture);
		texture.D(this);
		
		R(adjustFilter);
		R(blurFilter);
		Q(argb);
		S(texture);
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
