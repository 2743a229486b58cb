/*
 * Stand-in for a filter of project.android.imageprocessing (an OpenGL ES renderer that can't run
 * here): it keeps the values it is given and passes frames through unchanged.
 */
package project.android.imageprocessing.c.m;

import android.graphics.Point;

import project.android.imageprocessing.c.a_2;

public class x extends a_2 {
    private final Point[][] curves;

    /** Four curves of control points. */
    public x(Point[] first, Point[] second, Point[] third, Point[] fourth) {
        curves = new Point[][]{first, second, third, fourth};
    }
}
