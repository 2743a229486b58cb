/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.n;

import android.graphics.PointF;

public class q extends a_2 {
    public q(PointF position, float size, float scale, float amount) {
        super(position, size, scale, amount);
    }
}
