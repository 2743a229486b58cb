/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.m;

import project.android.imageprocessing.c.a_2;

public class h_2 extends a_2 {
    private final float[] first;
    private final float[] second;

    public h_2(float[] first, float[] second) {
        this.first = first;
        this.second = second;
    }
}
