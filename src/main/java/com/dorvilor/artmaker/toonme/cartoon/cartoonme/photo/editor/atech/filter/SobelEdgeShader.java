/*
 * Supplies the d0 superclass with a fragment shader that turns each pixel into a gray edge value.
 * It measures the red-channel gradient over the 3×3 neighbourhood, then maps strong edges to dark
 * and flat areas to white.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import project.android.imageprocessing.c.o.d0;

public class SobelEdgeShader extends d0
{
    /**
     * Neighbours sit one texel apart, using u_TexelWidth and u_TexelHeight. h weighs the up row
     * against the down row, and v weighs the right column against the left, both with 1-2-1 Sobel
     * weights; mg is their Euclidean length. Above 0.4, mg becomes 0.9 and the output 0.1. Below
     * 0.2 it becomes 0 and the output 1.0. In between it doubles: h 0.3 and v 0 give mg 0.3, then
     * 0.6, and the output 0.4. Only red feeds the gradient, so edges between colours with equal
     * red are not found.
     */
    @Override
    protected String i()
    {
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "varying vec2 v_TexCoord;\n" +
                "uniform float u_TexelWidth;\n" +
                "uniform float u_TexelHeight;\n" +
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main(){\n" +
                "float dx = 1./720.;\n" +
                "float dy = 1./720.;\n" +
                "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n"+
                "float gray = dot(sample4, W);\n" +
                "   vec2 up = vec2(0.0, u_TexelHeight);\n" +
                "   vec2 right = vec2(u_TexelWidth, 0.0);\n" +
                "   float bottomLeftIntensity = texture2D(u_Texture0, v_TexCoord - up - right).r;\n" +
                "   float topRightIntensity = texture2D(u_Texture0, v_TexCoord + up + right).r;\n" +
                "   float topLeftIntensity = texture2D(u_Texture0, v_TexCoord + up - right).r;\n" +
                "   float bottomRightIntensity = texture2D(u_Texture0, v_TexCoord - up + right).r;\n" +
                "   float leftIntensity = texture2D(u_Texture0, v_TexCoord - right).r;\n" +
                "   float rightIntensity = texture2D(u_Texture0, v_TexCoord + right).r;\n" +
                "   float bottomIntensity = texture2D(u_Texture0, v_TexCoord - up).r;\n" +
                "   float topIntensity = texture2D(u_Texture0, v_TexCoord + up).r;\n" +
                "   float h = -topLeftIntensity - 2.0 * topIntensity - topRightIntensity + bottomLeftIntensity + 2.0 * bottomIntensity + bottomRightIntensity;\n" +
                "   float v = -bottomLeftIntensity - 2.0 * leftIntensity - topLeftIntensity + bottomRightIntensity + 2.0 * rightIntensity + topRightIntensity;\n" +
                "   float mg = length(vec2(h, v));\n" +
                "   if (mg > 0.4)\n" +
                "       mg = 0.9;\n" +
                "   else if (mg < 0.2)\n" +
                "       mg = 0.0;\n" +
                "   else\n" +
                "       mg = 2.0*mg;"+
                "   float mag = 1.0 - mg;\n" +
                "   gl_FragColor = vec4(vec3(mag), 1.0);\n" +
                "}\n";
    }
}
