/*
 * Links a d0(0.32) to an h_2 built from {0, 0, 0.9} and {0.9, 0.9, 0.9}, and the h_2 links to this
 * group. The d0 goes to R and the h_2 to S. There is no K or O override.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.m.h_2;
import project.android.imageprocessing.c.n.d0;

public class VignetteGroupFilter extends f_2 {
	

	public VignetteGroupFilter() {

		d0 blend  = new d0(0.32f);
		h_2 vig  = new h_2(new float[]{0, 0,
				0.9F},new float[]{0.9f,0.9f,0.9f});
		blend.D(vig);
		vig.D(this);
		R(blend);
		S(vig);
	}

	
}
