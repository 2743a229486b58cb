/*
 * Links a BrightnessContrastSaturationFilter, a c.o.w(1, 1), a ResourceOverlayFilter built from
 * context, id and mode, and a c.m.w through D, ending at this group. Only the brightness and
 * contrast keys reach the adjustment filter. Saturation stays at its neutral 1 and reads as 0 from
 * K.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.m.w;

public class OverlayGroupFilter extends f_2  {
	
	BrightnessContrastSaturationFilter adjustFilter;
	w outputFilter;
	public OverlayGroupFilter(Context context, int id, int mode) {

		adjustFilter = new BrightnessContrastSaturationFilter();
		// The full name is required because the import of c.m.w already claims the short name w in
		// this file.
		project.android.imageprocessing.c.o.w level = new project.android.imageprocessing.c.o.w(1,1f);
		ResourceOverlayFilter overlayFilter = new ResourceOverlayFilter(context,id,mode);
		outputFilter = new w();
		adjustFilter.D(level);
		level.D(overlayFilter);
		overlayFilter.D(outputFilter);
		outputFilter.D(this);
		
		R(adjustFilter);
		Q(level);
		Q(overlayFilter);
		S(outputFilter);
	}
	
	@Override
	public float K(String key){
		// Saturation and unknown keys fall through to 0 rather than the adjustment filter's stored
		// value.
		if(key.equals(BaseEffect.brightnessKey)){
			return adjustFilter.K(key);
		}else if(key.equals(BaseEffect.contrastKey)){
			return adjustFilter.K(key);
		}
		return 0f;
	}
	
	@Override
	public void O(String key,float value){
		
		// O ignores saturation and unknown keys.
		if(key.equals(BaseEffect.brightnessKey)){
			adjustFilter.O(key, value);
		}else if(key.equals(BaseEffect.contrastKey)){
			adjustFilter.O(key, value);
		}
		
	}
}
