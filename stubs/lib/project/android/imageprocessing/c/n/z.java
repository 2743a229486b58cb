/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.n;

import project.android.imageprocessing.c.a_2;

public class z extends a_2 {
    private final float low;
    private final float high;
    private float levels;

    public z(float low, float high, float levels) {
        this.low = low;
        this.high = high;
        this.levels = levels;
    }

    /** Sets the number of levels. */
    public void U(int levels) {
        this.levels = levels;
    }
}
