/*
 * Stand-in for a two-input filter of project.android.imageprocessing (an OpenGL ES renderer that
 * can't run here): passes input 0 on unchanged once both inputs arrived.
 */
package project.android.imageprocessing.c.l;

public class w extends project.android.imageprocessing.c.g_2 {
    public w() {
        super(2);
    }
}
