/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.o;

import project.android.imageprocessing.c.a_2;

public class i0 extends a_2 {
    private final int passes;
    private float amount;

    public i0(int passes, float amount) {
        this.passes = passes;
        this.amount = amount;
    }

    public void Q(float amount) {
        this.amount = amount;
    }
}
