/*
 * Links a BrightnessContrastSaturationFilter to a CartoonGroupFilter built from context, id and
 * level. The cartoon output and a u made from strength go to a d_2's S as indices 0 and 1, and the
 * d_2 links to this group. The saturation key controls strength, while brightness and contrast go
 * to the adjustment filter. For any other key O does nothing and K returns 0.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.d_2;
import project.android.imageprocessing.c.m.u;

public class ThresholdGroupFilter extends f_2 {

	BrightnessContrastSaturationFilter adjustFilter;
	u opacityFilter;
	float strength;
	public ThresholdGroupFilter(Context context, int id, int level){
		
		adjustFilter = new BrightnessContrastSaturationFilter();
		// This matches the u constructor argument, so K reports 9 before any O call.
		strength = 0.9f;
		CartoonGroupFilter cartoon = new CartoonGroupFilter(context, id, level);
		opacityFilter = new u(strength);
		d_2 mixer = new d_2();
		adjustFilter.D(cartoon);
		cartoon.D(mixer);
		opacityFilter.D(mixer);
		mixer.D(this);
		mixer.S(cartoon, 0);
		mixer.S(opacityFilter, 1);
		
		R(adjustFilter);
		Q(cartoon);
		R(opacityFilter);
		S(mixer);
	}
	
	@Override
	public float K(String key){
		if(key.equals(BaseEffect.saturationKey)){
			// The saturation slider shows strength, not the adjustment filter's saturation.
			return strength*10.0f;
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
			// Slider 9 becomes 0.9. The field is kept so that K can return it without querying the
			// u.
			strength = value/10.0f;
			opacityFilter.Q(strength);
		}else if(key.equals(BaseEffect.brightnessKey)){
			adjustFilter.O(key, value);
		}else if(key.equals(BaseEffect.contrastKey)){
			adjustFilter.O(key, value);
		}
	}
	
}
