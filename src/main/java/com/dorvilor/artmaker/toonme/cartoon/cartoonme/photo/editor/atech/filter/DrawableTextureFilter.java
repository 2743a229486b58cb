package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util.BitmapCache;

import project.android.imageprocessing.c.g_2;
import project.android.imageprocessing.d.a_2;
import project.android.imageprocessing.e.b_2;

/**
 * Base of the filters that combine the frame with a drawable, as DotPatternTexture does: the
 * incoming frame is input 0 and the drawable is input 1 (u_Texture1 in the subclass's shader).
 */
public abstract class DrawableTextureFilter extends g_2 {

    private Bitmap bitmap;
    private int textureId;

    public DrawableTextureFilter(Context context, int resId) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the drawable at its stored pixel size instead of scaling it to the screen density.
        options.inScaled = false;
        // Decoded once per resId and shared through BitmapCache.
        bitmap = BitmapCache.getInstance().get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, bitmap);
        }
    }

    @Override
    public void a(int textureId, b_2 tex, boolean invertedTexCoords) {
        if (S.size() < 2 || !tex.equals(S.get(0))) {
            Q();
            S(tex, 0);
            S(this, 1);
        }
        // Uploaded on the first frame; 0 means "not uploaded", because GL never generates texture
        // name 0.
        if (this.textureId == 0) {
            this.textureId = a_2.a(bitmap);
        }
        // this.textureId is the drawable, while the parameter textureId is the incoming frame.
        super.a(this.textureId, this, invertedTexCoords);
        super.a(textureId, tex, invertedTexCoords);
    }

    @Override
    public void c() {
        super.c();
        // Resetting to 0 lets a later call to a() upload again. The Bitmap stays in BitmapCache.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
