/*
 * Adjusts the saturation, brightness and contrast of a texture in a GLSL fragment shader, in that
 * order. O maps slider values to shader values and stores them in three fields, and K maps them
 * back. n caches the uniform locations in program l, and q uploads the fields, so any change
 * reaches the shader at the next q call.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.opengl.GLES20;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;
import project.android.imageprocessing.c.a_2;

public class BrightnessContrastSaturationFilter extends a_2 {

	/**
	 * These names must match the uniform declarations in the shader source below. On a mismatch
	 * glGetUniformLocation returns -1, and GL silently ignores uploads to that location.
	 */
	private static final String BRIGHTNESS_UNIFORM = "u_Brightness";
	private static final String CONTRAST_UNIFORM = "u_Contrast";
	private static final String SATURATION_UNIFORM = "u_Saturation";

	/**
	 * Saturation mixes each color with its grey luminance: 0 gives grey, 1 skips the branch, and
	 * values above 1 push colors away from grey. Brightness is added to RGB only, because the
	 * fourth component of br is 0. Contrast then scales around 0.5, so a channel of 0.7 with
	 * contrast 2 becomes (0.2 * 2) + 0.5 = 0.9.
	 */
	@Override
	protected String i() {
		return "precision mediump float;\n" +
		"uniform sampler2D u_Texture0;\n" +
		"uniform float u_Saturation;\n" +
		"uniform float u_Contrast;\n" +
		"uniform float u_Brightness;\n" +
		"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
		"varying vec2 v_TexCoord;\n" +
		"void main(){\n" +
			"  vec4 lutColor = texture2D(u_Texture0,v_TexCoord);\n" +
			"  if (u_Saturation != 1.0)\n" +
			"  {\n" +
			"   float luminance = dot(lutColor.rgb, luminanceWeighting);\n" +
			"   vec3 greyScaleColor = vec3(luminance);\n" +
			"   lutColor = vec4(mix(greyScaleColor, lutColor.rgb, u_Saturation), lutColor.a);\n" +
			"  }\n" +
			"  vec4 br = vec4(u_Brightness, u_Brightness, u_Brightness, 0);\n" +
			"  lutColor = lutColor + br;\n" +
			"  gl_FragColor = vec4(((lutColor.rgb - vec3(0.5)) * u_Contrast + vec3(0.5)), lutColor.a);\n" +
		"}\n";

	}

	/**
	 * The defaults are neutral shader values. K reports them as slider values 5, about 3.33 and
	 * 10.
	 */
	private float brightness = 0.0f;
	private float contrast = 1.0f;
	private float saturation = 1.0f;

	private int brightnessLocation;
	private int contrastLocation;
	private int saturationLocation;

	// maps the shader values back to the slider scale used by O()
	@Override
	public float K(String key){
		
		// Each branch inverts O's formula: slider 5 sets brightness (-0.3 + 0.3) = 0, and K
		// returns (0 + 0.3) / 0.06 = 5. An unknown key returns 0, and a null key throws
		// NullPointerException.
		if(key.equals(BaseEffect.brightnessKey)){
			return (brightness+0.3f)/0.06f;
		}else if(key.equals(BaseEffect.saturationKey)){
			return saturation/0.1f;
		}else if(key.equals(BaseEffect.contrastKey)){
			return (contrast-0.5f)/0.15f;
		}
		return 0f;
	}
	
	@Override
	public void O(String key,float value){
		
		// Slider to shader: brightness is -0.3 + 0.06v (0 → -0.3, 5 → 0, 10 → 0.3). Saturation is
		// 0.1v (10 → 1.0). Contrast is 0.5 + 0.15v (0 → 0.5, 10 → 2.0). These are separate ifs,
		// and an unknown key changes nothing.
		if(key.equals(BaseEffect.brightnessKey)){
			brightness = -0.3f+0.06f*value;
		}
		if(key.equals(BaseEffect.saturationKey)){
			saturation = value *0.1f;
		}
		if(key.equals(BaseEffect.contrastKey)){
			contrast = 0.5f+value*0.15f;
		}
	}
	
	/**
	 * The setters store raw shader values and bypass O's slider mapping, so pass values such as 0
	 * or 1 here, not slider values.
	 */
	public void setBrightness(float level) {
		brightness = level;
	}

	public void setContrast(float level) {
		contrast = level;
	}

	public void setSaturation(float level) {
		saturation = level;
	}
	
	@Override
	protected void n() {
		super.n();
		// The locations are cached once so that q can upload values without a lookup on each call.
		saturationLocation = GLES20.glGetUniformLocation(l,
				SATURATION_UNIFORM);
		contrastLocation = GLES20.glGetUniformLocation(l, CONTRAST_UNIFORM);
		brightnessLocation = GLES20.glGetUniformLocation(l,
				BRIGHTNESS_UNIFORM);
	}

	@Override
	protected void q() {
		super.q();
		// Sends the current field values. Values changed after this call take effect only on the
		// next q call.
		GLES20.glUniform1f(saturationLocation, saturation);
		GLES20.glUniform1f(contrastLocation, contrast);
		GLES20.glUniform1f(brightnessLocation, brightness);
	}

	
}
