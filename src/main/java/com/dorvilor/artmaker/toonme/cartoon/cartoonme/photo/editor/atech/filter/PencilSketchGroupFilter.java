/*
 * Builds an a_2 and a PencilSketchTexture made from the sketch1 drawable, and passes them to a
 * g_2's S with indices 1 and 0. An i0 built from contrast is linked ahead of the texture filter.
 * Only the contrast key is honored. O stores the raw value with no scaling and pushes it to the i0
 * through Q, and K returns it: 10 by default, and 0 for any other key.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.l.g_2;
import project.android.imageprocessing.c.m.a_2;
import project.android.imageprocessing.c.o.i0;

public class PencilSketchGroupFilter extends f_2 {

	float contrast;
	i0 levelFilter;
	
	public PencilSketchGroupFilter(Context context) {

		// This is a raw i0 argument, not a slider on BrightnessContrastSaturationFilter's scale.
		contrast = 10f;
		a_2 pencil = new a_2();
	
		PencilSketchTexture textureFilter = new PencilSketchTexture(context,R.drawable.sketch1);
		g_2 mixer = new g_2();
		levelFilter = new i0(1,contrast);
		levelFilter.D(textureFilter);
		pencil.D(mixer);
		textureFilter.D(mixer);
		
		// The texture is index 0 and the a_2 is index 1, the reverse of construction order.
		mixer.S(textureFilter, 0);
		mixer.S(pencil, 1);
		mixer.D(this);

		R(levelFilter);
		R(pencil);
		Q(textureFilter);
		S(mixer);
	}
	
	@Override
	public float K(String key){
		if(key.equals(BaseEffect.contrastKey)){
			return contrast;
		}
		return 0;
	}
	
	@Override
	public void O(String key,float value){
		
		if(key.equals(BaseEffect.contrastKey)){
			// The field is kept so that K can read the value back.
			contrast = value;
			levelFilter.Q(contrast);
		}
	}
	
}
