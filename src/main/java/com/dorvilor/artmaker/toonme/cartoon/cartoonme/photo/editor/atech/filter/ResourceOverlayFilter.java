package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.effects.BaseEffect;

/**
 * Lays the drawable, stretched over the whole frame, on the frame with a blend picked by mode:
 * soft light for BaseEffect.modeSoft, overlay for modeMedium, and hard light for modeStrong or any
 * other value. mode is written into the shader source.
 */
public class ResourceOverlayFilter extends DotPatternTexture {

    int mode;

    public ResourceOverlayFilter(Context context, int resId, int mode) {
        super(context, resId, mode);
        this.mode = mode;
    }

    @Override
    protected String i() {
        String blend;
        if (mode == BaseEffect.modeSoft) {
            // soft light
            blend = "vec3 blend = mix(base - (1.0 - 2.0 * over) * base * (1.0 - base),\n"
                + "    base + (2.0 * over - 1.0) * (sqrt(base) - base), step(0.5, over));\n";
        } else if (mode == BaseEffect.modeMedium) {
            // overlay: the frame decides between multiply and screen
            blend = "vec3 blend = mix(2.0 * base * over,\n"
                + "    1.0 - 2.0 * (1.0 - base) * (1.0 - over), step(0.5, base));\n";
        } else {
            // hard light: the drawable decides between multiply and screen
            blend = "vec3 blend = mix(2.0 * base * over,\n"
                + "    1.0 - 2.0 * (1.0 - base) * (1.0 - over), step(0.5, over));\n";
        }
        return "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main()\n"
            + "{\n"
            + "vec3 base = texture2D(u_Texture0, v_TexCoord).rgb;\n"
            + "vec3 over = texture2D(u_Texture1, v_TexCoord).rgb;\n"
            + blend
            + "gl_FragColor = vec4(blend, 1.0);\n"
            + "}\n";
    }
}
