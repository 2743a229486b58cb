/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.n;

import project.android.imageprocessing.c.a_2;

public class i_2 extends a_2 {
    private final int size;

    public i_2(int size) {
        this.size = size;
    }
}
