package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

/**
 * Looks the pixel's tone up in the drawable, which holds four tones as a 2x2 atlas in the layout
 * DotPatternTexture reads (lightest at the origin, then +x, then +y, darkest at +x+y); loading and
 * uploading the drawable are DotPatternTexture's. Unlike it, this does not switch tones at fixed
 * bands: it blends the two tones nearest the pixel's grey. level (held as scaling) is how many
 * times the atlas repeats across the frame, written into the shader source.
 */
public class LookupTableFilter extends DotPatternTexture {

    public LookupTableFilter(Context context, int resId, int level) {
        super(context, resId, level);
    }

    @Override
    protected String i() {
        // position runs from 0 (white) to 3 (black). Grey 0.5 gives 1.5: half the +x tone and
        // half the +y tone.
        return "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n"
            + "const float scaling = " + scaling + ";\n"
            + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + "vec3 tone(float index, vec2 cell)\n"
            + "{\n"
            + "vec2 quadrant = vec2(mod(index, 2.0), floor(index / 2.0)) * 0.5;\n"
            + "return texture2D(u_Texture1, cell + quadrant).rgb;\n"
            + "}\n"
            + "void main()\n"
            + "{\n"
            + "float gray = dot(texture2D(u_Texture0, v_TexCoord).rgb, W);\n"
            + "vec2 cell = mod(v_TexCoord, vec2(1.0/scaling))*scaling/2.0;\n"
            + "float position = (1.0 - clamp(gray, 0.0, 1.0)) * 3.0;\n"
            + "float index = min(floor(position), 2.0);\n"
            + "vec3 color = mix(tone(index, cell), tone(index + 1.0, cell), position - index);\n"
            + "gl_FragColor = vec4(color, 1.0);\n"
            + "}\n";
    }
}
