/*
 * Replaces each pixel of an incoming frame with a sample from one quarter of a pattern bitmap, and
 * the quarter is picked by the pixel's luminance. The constructor takes the bitmap from
 * BitmapCache, or decodes and caches it. a() creates a texture id from the bitmap on first use and
 * passes both the pattern and the frame to the superclass. c() deletes that texture, so a later
 * a() recreates it. The scaling value is written into the shader text as a constant.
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

public class DotPatternTexture extends g_2
{
    String name;
    private Bitmap bitmap;
    private int textureId;
    /**
     * Held as a float so i() prints it with a decimal point. The int 1 becomes "1.0", a valid GLSL
     * float literal; a bare "1" would be an int constant that GLSL ES will not convert to float
     * implicitly.
     */
    float scaling;
    public DotPatternTexture(Context context, int resId, int scaling)
    {
        super(2);

        // These options only matter on a cache miss. inScaled false keeps the resource at its
        // pixel size instead of scaling it by screen density, and RGB_565 stores 16 bits per pixel
        // with no alpha.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // A hit returns whatever bitmap was stored under resId, decoded with whatever options the
        // storing code used.
        bitmap = BitmapCache.getInstance().get(resId);
        if (bitmap == null)
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, bitmap);
        }

        this.scaling = scaling;

    }

    /**
     * The textureId parameter is the incoming frame's texture and shadows the field;
     * this.textureId is the pattern's. The reset block runs only when the first entry no longer
     * equals tex, so repeated frames from the same source skip it.
     */
    @Override
    public void a(int textureId, b_2 tex, boolean invertedTexCoords)
    {
        // The incoming frame is input 0, the pattern bitmap is input 1
        if (S.size() < 2 || !tex.equals(S.get(0)))
        {
            Q();
            S(tex, 0);
            S(this, 1);
        }
        // Zero means no texture yet, matching OpenGL's rule that 0 is never a generated texture
        // name.
        if (this.textureId == 0)
        {
            this.textureId = a_2.a(bitmap);
        }
        super.a(this.textureId, this, invertedTexCoords);
        super.a(textureId, tex, invertedTexCoords);
    }

    /**
     * Deletes only when an id exists and then zeroes it, so a second c() does not delete the same
     * name twice and the next a() rebuilds from the bitmap.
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
        // gray uses weights summing to 1.0. modi folds coordinates into a 1/scaling tile and
        // halves them, landing in [0, 0.5). With scaling 1, coordinate 0.6 becomes 0.3, so the
        // frame spans one quadrant once; with scaling 2 it becomes mod(0.6, 0.5) = 0.1. gray 0.8
        // reads the quadrant at offset (0, 0), 0.6 reads (0.5, 0), 0.3 reads (0, 0.5) and darker
        // values read (0.5, 0.5).
        return "precision highp float;\n" +
                "uniform sampler2D u_Texture0;\n"+
                "uniform sampler2D u_Texture1;\n"+
                "uniform sampler2D u_Texture2;\n"+
                "varying vec2 v_TexCoord;\n"+
                "const float scaling =" + scaling + ";\n" +
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"+
                "void main()\n" +
                "{\n" +
                "vec3 color;\n" +
                "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n"+
                "float gray = dot(sample4, W);\n"+
                "vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n"+
                "if(gray > 0.75)\n" +
                "color= texture2D(u_Texture1, modi).rgb;\n"+
                "else if (gray > 0.50)\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n"+
                "else if (gray > 0.25)\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n"+
                "else\n" +
                "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n"+
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";
    }
}
