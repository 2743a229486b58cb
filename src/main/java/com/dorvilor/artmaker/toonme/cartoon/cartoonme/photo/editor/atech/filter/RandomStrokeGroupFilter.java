/*
 * Builds two stroke filters for each BrushState from its position, size and scale, with 1 as the
 * last argument. A coin flip from a fresh Random picks whether both are a_2 or both are q, so the
 * mix can differ between builds. They are linked with D into a single chain behind a w, in array
 * order. The w goes to R, and the last filter links to this group and goes to S.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.BrushState;
import java.util.Random;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.n.a_2;
import project.android.imageprocessing.c.n.q;
import project.android.imageprocessing.c.n.w;

public class RandomStrokeGroupFilter extends f_2  {
	

	public RandomStrokeGroupFilter(BrushState states[]) {

		w lut1 = new w();
		
		// The array holds exactly two slots per state.
		a_2 strokeFilters[] = new a_2[states.length*2];
		
		Random random = new Random();
		
		// two filters per state, all chained one after another
		for(int i=0;i<states.length;i++){
			
			if(random.nextInt(2)==0){
				strokeFilters[i*2] = new a_2(states[i].getPosition(),
						states[i].getSize(),states[i].getScale(), 1f);
				strokeFilters[i*2 +1] = new a_2(states[i].getPosition(),
						states[i].getSize(),states[i].getScale(), 1f);			
			}else{
				strokeFilters[i*2] = new q(states[i].getPosition(),
						states[i].getSize(),states[i].getScale(), 1f);
				strokeFilters[i*2 +1] = new q(states[i].getPosition(),
						states[i].getSize(),states[i].getScale(), 1f);				
			}
			// For i = 0 the w links to slot 0. After that, slot 2i-1, the end of the previous
			// pair, links to slot 2i. With two states the chain is w → 0 → 1 → 2 → 3.
			if(i==0){
				lut1.D(strokeFilters[0]);
				strokeFilters[0].D(strokeFilters[1]);
			}else{
				
				strokeFilters[i*2 -1].D(strokeFilters[i*2]);
				strokeFilters[i*2].D(strokeFilters[i*2+1]);
			}
			
		}
		
		// With an empty states array this index is -1, so the constructor throws
		// ArrayIndexOutOfBoundsException.
		strokeFilters[strokeFilters.length-1].D(this);
	
		R(lut1);
		
		S(strokeFilters[strokeFilters.length-1]);
	}

}
