/*
 * Links a BrightnessContrastSaturationFilter, a w(1, 2) and a LookupTableFilter built from
 * context, id and 1 through D, ending at this group. They are registered with R, Q and S. Only the
 * brightness and contrast keys reach the adjustment filter.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.o.w;

public class ContextEffectGroupFilter extends f_2 {

	BrightnessContrastSaturationFilter adjustFilter;

	public ContextEffectGroupFilter(Context context, int id) {

		adjustFilter = new BrightnessContrastSaturationFilter();
		w filter = new w(1, 2f);
		LookupTableFilter lookupTableFilter = new LookupTableFilter(context, id, 1);
		adjustFilter.D(filter);
		filter.D(lookupTableFilter);
		lookupTableFilter.D(this);
		
		R(adjustFilter);
		Q(filter);
		S(lookupTableFilter);
	}
	
	@Override
	public float K(String key){
		// Saturation and any other key return 0, even though the adjustment filter still holds
		// saturation 1, which is slider 10.
		if(key.equals(BaseEffect.brightnessKey)){
			return adjustFilter.K(key);
		}else if(key.equals(BaseEffect.contrastKey)){
			return adjustFilter.K(key);
		}
		return 0f;
	}
	
	@Override
	public void O(String key,float value){
		
		// For saturation and unknown keys O does nothing, so the adjustment filter's saturation
		// stays neutral.
		if(key.equals(BaseEffect.brightnessKey)){
			adjustFilter.O(key, value);
		}else if(key.equals(BaseEffect.contrastKey)){
			adjustFilter.O(key, value);
		}
	}
}
