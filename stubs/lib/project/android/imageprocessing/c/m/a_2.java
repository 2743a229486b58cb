/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.m;

public class a_2 extends project.android.imageprocessing.c.a_2 {
}
