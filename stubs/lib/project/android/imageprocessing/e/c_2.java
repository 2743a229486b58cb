/*
 * Stand-in for the bitmap source of project.android.imageprocessing, an OpenGL ES renderer that
 * can't run here. Its bitmap is put in d.a_2's table once; each render sends that texture id on,
 * and the filters after it pass it through unchanged.
 */
package project.android.imageprocessing.e;

import android.graphics.Bitmap;

import project.android.imageprocessing.FastImageProcessingView;

public class c_2 extends b_2 {
    private final int textureId;

    /** The view is where the real source draws; nothing is drawn here. */
    public c_2(FastImageProcessingView view, Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        textureId = project.android.imageprocessing.d.a_2.a(bitmap);
    }

    @Override
    public void onDrawFrame() {
        deliver(textureId, true);
    }
}
