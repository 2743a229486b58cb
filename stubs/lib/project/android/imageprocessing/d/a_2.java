/*
 * Stand-in for the texture helper of project.android.imageprocessing, an OpenGL ES renderer that
 * can't run here. There are no GL textures: a texture id is a key of an in-memory table of Bitmaps,
 * and frames pass through the filters unchanged, so an id always names the Bitmap it was made from.
 */
package project.android.imageprocessing.d;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final Map<Integer, Bitmap> textures = new HashMap<>();
    private static int lastId;

    /** Stores the bitmap and returns its new texture id, always above 0. */
    public static int a(Bitmap bitmap) {
        lastId++;
        textures.put(lastId, bitmap);
        return lastId;
    }

    /** The bitmap stored under the texture id, or null. */
    public static Bitmap bitmap(int textureId) {
        return textures.get(textureId);
    }
}
