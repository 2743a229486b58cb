/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.m;

public class b_2 extends project.android.imageprocessing.c.a_2 {
    private float level;

    public b_2(float level) {
        this.level = level;
    }

    public void R(float level) {
        this.level = level;
    }
}
