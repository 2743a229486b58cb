/*
 * Draws each pixel from a cell of a bitmap pattern chosen by the pixel's luminance, sampling the
 * incoming frame and the pattern as two textures. The bitmap comes through BitmapCache by resource
 * id, is uploaded on the first a() call and is deleted in c(). blockSize is written into the
 * shader source as the constant scaling.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.BitmapCache;

import project.android.imageprocessing.c.g_2;
import project.android.imageprocessing.d.a_2;
import project.android.imageprocessing.e.b_2;

public class DotPatternFilter extends g_2 {

    float scaling;
    private Bitmap patternBitmap;
    private int textureId;
    String textureName;

    public DotPatternFilter(Context context, int resId, int blockSize) {
        super(2);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // On a cache miss the resource is decoded with inScaled false, which keeps the file's
        // pixel size instead of scaling it for screen density, and is then stored under resId.
        patternBitmap = BitmapCache.getInstance().get(resId);
        if (patternBitmap == null) {
            patternBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, patternBitmap);
        }
        scaling = blockSize;
    }

    // Picks one quadrant of the tiled pattern texture by the pixel's luminance
    @Override
    protected String i() {
        // modi repeats every 1/scaling and is scaled into 0 to 0.5, which is one quadrant. With
        // scaling 4, x = 0.3 gives mod 0.05 and then 0.1. Gray above 0.75 uses offset (0,0), above
        // 0.5 uses (0.5,0), above 0.18 uses (0,0.5), and anything lower uses (0.5,0.5).
        return "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "uniform sampler2D u_Texture2;\n"
            + "varying vec2 v_TexCoord;\n"
            + "const float scaling =" + this.scaling + ";\n"
            + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main()\n"
            + "{\n"
            + "vec3 color;\n"
            + "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n"
            + "float gray = dot(sample4, W);\n"
            + "vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n"
            + "if(gray > 0.75)\n"
            + "color= texture2D(u_Texture1, modi).rgb;\n"
            + "else if (gray > 0.50)\n"
            + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n"
            + "else if (gray > 0.18)\n"
            + "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n"
            + "else\n"
            + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n"
            + "gl_FragColor = vec4(color, 1.0);\n"
            + "}\n";
    }

    @Override
    public void a(int textureId,
        b_2 frameBufferTexture,
        boolean updateOnlyOuterMostFilter) {
        // The slots are rebuilt only when S holds fewer than two entries or its first entry is not
        // this frameBufferTexture, so later frames from the same source skip Q and S.
        if (this.S.size() < 2 || !frameBufferTexture.equals(this.S.get(0))) {
            Q();
            S(frameBufferTexture,0);
            S(this,1);
        }
        // The field textureId holds the pattern and stays 0 until first use; the parameter with
        // the same name is the incoming frame.
        if (this.textureId == 0) {
            this.textureId = a_2.a(patternBitmap);
        }
        super.a(this.textureId,this, updateOnlyOuterMostFilter);
        super.a(textureId, frameBufferTexture, updateOnlyOuterMostFilter);
    }

    @Override
    public void c() {
        super.c();
        // Resetting to 0 lets a later a() call upload the pattern again.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
