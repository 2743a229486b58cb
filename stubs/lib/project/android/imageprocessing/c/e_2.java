/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here) that draws a bitmap into the frame. It keeps the bitmap and passes the frame through
 * unchanged.
 */
package project.android.imageprocessing.c;

import android.graphics.Bitmap;

public class e_2 extends a_2 {
    private Bitmap bitmap;

    public void Y(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
