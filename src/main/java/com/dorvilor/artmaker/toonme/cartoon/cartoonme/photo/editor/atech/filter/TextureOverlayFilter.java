package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;

/**
 * Lays the drawable, stretched over the whole frame, on the frame with the overlay blend (dark
 * areas multiply, light areas screen, depending on the frame). mode is BaseEffect.modeSoft,
 * modeMedium or modeStrong (1, 2, 3): the share of the blend in the result is mode / 3, so
 * modeSoft keeps two thirds of the frame. It is written into the shader source.
 */
public class TextureOverlayFilter extends DotPatternTexture {

    /** Held as a float so that concatenation prints a decimal such as 1.0, as GLSL ES needs. */
    float mode;

    public TextureOverlayFilter(Context context, int resId, int mode) {
        super(context, resId, mode);
        this.mode = mode;
    }

    @Override
    protected String i() {
        return "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n"
            + "const float strength = " + mode + " / 3.0;\n"
            + "void main()\n"
            + "{\n"
            + "vec3 base = texture2D(u_Texture0, v_TexCoord).rgb;\n"
            + "vec3 over = texture2D(u_Texture1, v_TexCoord).rgb;\n"
            + "vec3 dark = 2.0 * base * over;\n"
            + "vec3 light = 1.0 - 2.0 * (1.0 - base) * (1.0 - over);\n"
            + "vec3 blend = mix(dark, light, step(0.5, base));\n"
            + "gl_FragColor = vec4(mix(base, blend, strength), 1.0);\n"
            + "}\n";
    }
}
