/*
 * Passes a w and a u(1.4) to a filter chosen by blurOut, with indices 0 and 1. The chosen filter
 * is an l.e_2 when blurOut is true and an l.o otherwise, and it links to this group. Both sources
 * go to R and the chosen filter to S.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.g_2;
import project.android.imageprocessing.c.l.e_2;
import project.android.imageprocessing.c.l.o;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.n.w;

public class SwitchableGroupFilter extends f_2  {
	

	public SwitchableGroupFilter(boolean blurOut) {

		w lut1 = new w();
		u lut2 = new u(1.4f);
		
		// This is typed as the c.g_2 base so either class fits. Both branches assign it, so it is
		// never null by the time it is used.
		g_2 lutBlur = null;
		if(blurOut){
			lutBlur = new e_2();
		}else{
			lutBlur = new o();
		}
		
		lut1.D(lutBlur);
		lut2.D(lutBlur);
		lutBlur.D(this);

		lutBlur.S(lut1, 0);
		lutBlur.S(lut2, 1);
		R(lut1);
		R(lut2);
		S(lutBlur);
	}

}
