/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.o;

import project.android.imageprocessing.c.a_2;

/** Base of the filters that sample the 3x3 neighbourhood of each pixel. */
public class d0 extends a_2 {
}
