/*
 * Links a BrightnessContrastSaturationFilter, a k0 built from threshold, an x built from one point
 * set, and a u built from strength through D, ending at this group. Keys are remapped: levels sets
 * the threshold to value/1000, contrast drives the adjustment filter's saturation, and brightness
 * passes through unchanged. Saturation sets strength to value/10. As a result, the adjustment
 * filter's own contrast stays at 1.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import android.graphics.Point;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.f_2;
import project.android.imageprocessing.c.m.u;
import project.android.imageprocessing.c.m.x;
import project.android.imageprocessing.c.o.k0;

public class ToneCurveGroupFilter extends f_2 {

	BrightnessContrastSaturationFilter adjustFilter;
	k0 curveFilter;
	u opacityFilter;

	float threshold;
	float strength;

	public ToneCurveGroupFilter(Context context) {

		// K reads these defaults back as 3 for levels (0.003 * 1000) and 8 for saturation (0.8 *
		// 10).
		threshold = 0.003f;
		strength = 0.8f;
		curveFilter = new k0(threshold);

		// The y value jumps from 0 to 255 between x 122 and x 123, then stays at 255. The same
		// array is passed for all four arguments.
		Point[] rgbCompositeControlPoints = new Point[] { new Point(122, 0),
				new Point(123, 255), new Point(255, 255) };

		x toneCurveFilter = new x(
				rgbCompositeControlPoints, rgbCompositeControlPoints,
				rgbCompositeControlPoints, rgbCompositeControlPoints);

		adjustFilter = new BrightnessContrastSaturationFilter();
		opacityFilter = new u(strength);

		adjustFilter.D(curveFilter);
		curveFilter.D(toneCurveFilter);
		toneCurveFilter.D(opacityFilter);
		opacityFilter.D(this);
		R(adjustFilter);
		Q(curveFilter);
		Q(toneCurveFilter);
		S(opacityFilter);
	}

	@Override
	public float K(String key) {

		if (key.equals(BaseEffect.levelsKey)) {
			return threshold *1000.0f;
		} else if (key.equals(BaseEffect.contrastKey)) {

			// The contrast slider reads the adjustment filter's saturation (saturation / 0.1),
			// which mirrors O.
			return adjustFilter.K(BaseEffect.saturationKey);
		} else if (key.equals(BaseEffect.brightnessKey)) {
			return adjustFilter.K(BaseEffect.brightnessKey);
		} else if (key.equals(BaseEffect.saturationKey)) {

			return strength*10.0f;
		}
		return 0f;
	}

	@Override
	public void O(String key, float value) {

		if (key.equals(BaseEffect.levelsKey)) {
			
			// Slider 3 becomes 0.003. The field is kept for K, since the k0 is only ever set
			// through Q.
			threshold = value / 1000.0f;
			curveFilter.Q(threshold);

		} else if (key.equals(BaseEffect.contrastKey)) {

			// This writes saturation, so contrast on the adjustment filter is never changed
			// through this group.
			adjustFilter.O(BaseEffect.saturationKey, value);
		} else if (key.equals(BaseEffect.brightnessKey)) {
			adjustFilter.O(BaseEffect.brightnessKey, value);
		} else if (key.equals(BaseEffect.saturationKey)) {

			// Slider 8 becomes 0.8, which is pushed to the u through Q.
			strength = value/10.0f;
			opacityFilter.Q(strength);
		}
	}
}
