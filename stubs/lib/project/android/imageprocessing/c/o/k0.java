/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.o;

import project.android.imageprocessing.c.a_2;

public class k0 extends a_2 {
    private float amount;

    public k0(float amount) {
        this.amount = amount;
    }

    public void Q(float amount) {
        this.amount = amount;
    }
}
