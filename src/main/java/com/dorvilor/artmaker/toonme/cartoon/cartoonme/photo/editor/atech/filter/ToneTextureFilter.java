/*
 * Replaces each pixel of an incoming frame with a sample from one of four quadrants of a tone
 * bitmap, chosen by luminance, so each tonal band takes a different texture. The constructor takes
 * the bitmap from BitmapCache or decodes and stores it. a() creates the texture id on first use
 * and passes it with the frame to the superclass, and c() deletes it.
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

public class ToneTextureFilter extends g_2
{
    String name;
    private Bitmap bitmap;
    private int textureId;

    public ToneTextureFilter(Context context, int resId)
    {
        super(2);

        // Only used on a cache miss. inScaled false keeps the resource's pixel size, and RGB_565
        // drops alpha at 16 bits per pixel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        bitmap = BitmapCache.getInstance().get(resId);
        if (bitmap == null)
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, bitmap);
        }


    }

    /**
     * The textureId parameter is the frame's and shadows the field, which holds the tone texture.
     * The reset block runs only when the first entry stops equalling tex.
     */
    @Override
    public void a(int textureId, b_2 tex, boolean invertedTexCoords)
    {
        // The incoming frame is input 0, the tone bitmap is input 1
        if (S.size() < 2 || !tex.equals(S.get(0)))
        {
            Q();
            S(tex, 0);
            S(this, 1);
        }
        // Zero stands for no texture, because OpenGL never generates name 0; c() sets it back so
        // the next call rebuilds the texture.
        if (this.textureId == 0)
        {
            this.textureId = a_2.a(bitmap);
        }
        super.a(this.textureId, this, invertedTexCoords);
        super.a(textureId, tex, invertedTexCoords);
    }

    /**
     * Clearing the field after deletion keeps a second c() from deleting a stale id.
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
        // Coordinates are halved, so the whole frame maps onto one quadrant without tiling. gray
        // above 0.60 reads the quadrant at (0, 0), above 0.40 reads (0.5, 0), above 0.20 reads (0,
        // 0.5), and 0.20 or below reads (0.5, 0.5). For example, gray 0.5 at coordinate (0.4, 0.8)
        // samples (0.7, 0.4).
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
                "if(gray > 1.0)\n" +
                "color = vec3(1.0);\n"+
                "else if (gray > 0.60)\n" +
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0)).rgb;\n"+
                "else if (gray > 0.40)\n" +
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0)).rgb;\n"+
                "else if (gray > 0.20)\n" +
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0 + 0.5)).rgb;\n"+
                "else\n" +
                "color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\n"+
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";
    }
}
