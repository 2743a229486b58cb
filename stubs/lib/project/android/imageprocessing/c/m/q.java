/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.m;

import project.android.imageprocessing.c.a_2;

public class q extends a_2 {
    private final float[] colour;
    private final float amount;

    public q(float[] colour, float amount) {
        this.colour = colour;
        this.amount = amount;
    }

    /** Sets the three colour channels. */
    public void Q(float red, float green, float blue) {
        colour[0] = red;
        colour[1] = green;
        colour[2] = blue;
    }
}
