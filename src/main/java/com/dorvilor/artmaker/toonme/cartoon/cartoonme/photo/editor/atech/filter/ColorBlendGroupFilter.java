/*
 * Links a BrightnessContrastSaturationFilter to a BasicFilter, and passes the BasicFilter and a u
 * made from intensity to a d_2's S with indices 0 and 1. The d_2 then links to this group. The
 * saturation key is repurposed for intensity, while brightness and contrast go to the adjustment
 * filter. For any other key O does nothing and K returns 0, so the adjustment filter's saturation
 * stays at 1.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.d_2;
import project.android.imageprocessing.c.m.u;

public class ColorBlendGroupFilter extends f_2 {

	BrightnessContrastSaturationFilter adjustFilter;
	u intensityFilter;
	float intensity;
	public ColorBlendGroupFilter(Context context, int id, int level){
		
		adjustFilter = new BrightnessContrastSaturationFilter();
		// This matches the u constructor argument, so K reports 12 before any O call.
		intensity = 1.2f;
		BasicFilter basic = new BasicFilter(context, id, level);
		intensityFilter = new u(intensity);
		d_2 mixer = new d_2();
		adjustFilter.D(basic);
		basic.D(mixer);
		intensityFilter.D(mixer);
		mixer.D(this);
		mixer.S(basic, 0);
		mixer.S(intensityFilter, 1);
		
		R(adjustFilter);
		R(intensityFilter);
		Q(basic);
		S(mixer);
	}
	
	@Override
	public float K(String key){
		
		if(key.equals(BaseEffect.saturationKey)){
			// Slider reading of intensity: the default 1.2 reads back as 12.
			return intensity*10.0f;
		}else if(key.equals(BaseEffect.brightnessKey)){
			return adjustFilter.K(key);
		}else if(key.equals(BaseEffect.contrastKey)){
			return adjustFilter.K(key);
		}
		
		return 0;
	}
	
	@Override
	public void O(String key,float value){
		
		if(key.equals(BaseEffect.saturationKey)){
			// Slider 12 becomes 1.2. The field is kept because K reads it back rather than
			// querying the u.
			intensity = value/10.0f;
			intensityFilter.Q(intensity);
		}else if(key.equals(BaseEffect.brightnessKey)){
			adjustFilter.O(key, value);
		}else if(key.equals(BaseEffect.contrastKey)){
			adjustFilter.O(key, value);
		}
	}
	
}
