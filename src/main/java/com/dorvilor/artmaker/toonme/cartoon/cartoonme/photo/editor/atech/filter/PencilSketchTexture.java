/*
 * Turns an incoming frame into a three-level sketch: bright pixels become white, very dark pixels
 * become black, and the band between becomes a blend of the pixel's gray with one quarter of a
 * pencil bitmap. Loading and texture lifetime follow the other texture filters here. The
 * constructor does a cached decode, a() creates the texture id lazily and passes it with the frame
 * to the superclass, and c() deletes it.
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

public class PencilSketchTexture extends g_2
{
    String name;
    private Bitmap bitmap;
    private int textureId;

    public PencilSketchTexture(Context context, int resId)
    {
        super(2);

        // These options only take effect on a cache miss. inScaled false skips density scaling,
        // and RGB_565 gives 16-bit pixels without alpha.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // A cached bitmap is reused as stored, so any class that shares resId shares the same
        // Bitmap object.
        bitmap = BitmapCache.getInstance().get(resId);
        if (bitmap == null)
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, bitmap);
        }


    }

    /**
     * The textureId parameter belongs to the incoming frame and shadows the field, which holds the
     * pencil texture. The reset block is skipped while the first entry still equals tex.
     */
    @Override
    public void a(int textureId, b_2 tex, boolean invertedTexCoords)
    {
        // The incoming frame is input 0, the pencil bitmap is input 1
        if (S.size() < 2 || !tex.equals(S.get(0)))
        {
            Q();
            S(tex, 0);
            S(this, 1);
        }
        // Zero means not yet created, since OpenGL never generates texture name 0; after c()
        // resets it, the next call rebuilds it from the bitmap.
        if (this.textureId == 0)
        {
            this.textureId = a_2.a(bitmap);
        }
        super.a(this.textureId, this, invertedTexCoords);
        super.a(textureId, tex, invertedTexCoords);
    }

    /**
     * Deleting only a non-zero id and then clearing it keeps repeated c() calls from deleting a
     * stale name.
     */
    @Override
    public void c()
    {
        super.c();
        if (textureId != 0)
        {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }

    }

    @Override
    protected String i()
    {
        // gray above 0.20 gives white, and 0.05 or below gives black. Between those, the bitmap is
        // sampled at halved coordinates plus 0.5, so the frame covers the quadrant starting at
        // (0.5, 0.5). color1 is gray with alpha 0.8 and color2 is the sample with alpha 1. Per
        // channel this reduces to gray·(gray/0.8 + 2·t·(1 − gray/0.8)) + 0.2·t. For gray 0.1 and t
        // 1.0 that gives 0.1 × (0.125 + 1.75) + 0.2 = 0.3875.
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n"+
                "uniform sampler2D u_Texture1;\n"+
                "uniform sampler2D u_Texture2;\n"+
                "varying vec2 v_TexCoord;\n"+
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"+
                "void main()\n" +
                "{\n" +
                "vec3 color;\n" +
                "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n"+
                "float gray = dot(sample4, W);\n"+
                "if (gray > 0.20)\n" +
                "color= vec3(1.0);\n"+
                "else if (gray > 0.05){\n" +
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\n" +
                "vec4 color2;\n"+
                "vec4 color1;\n"+
                "color2= vec4(color, 1.0);\n"+
                "color1 = vec4(1.0*gray, 1.0*gray, 1.0*gray, 0.8);\n"+
                "color = (color1 * (color2.a * (color1 / color1.a) + (2.0 * color2 * (1.0 - (color1 / color1.a)))) + color2 * (1.0 - color1.a) + color1 * (1.0 - color2.a)).rgb;}\n" +
                "else\n" +
                "color = vec3(0.0);\n"+
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";

    }
}
