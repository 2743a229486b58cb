/*
 * Stand-in for a two-input filter of project.android.imageprocessing (an OpenGL ES renderer that
 * can't run here): passes input 0 on unchanged once both inputs arrived.
 */
package project.android.imageprocessing.c.l;

public class g_2 extends project.android.imageprocessing.c.g_2 {
    public g_2() {
        super(2);
    }
}
