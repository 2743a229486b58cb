/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.n;

import android.graphics.PointF;

public class a_2 extends project.android.imageprocessing.c.a_2 {
    private final PointF position;
    private final float size;
    private final float scale;
    private final float amount;

    public a_2(PointF position, float size, float scale, float amount) {
        this.position = position;
        this.size = size;
        this.scale = scale;
        this.amount = amount;
    }
}
