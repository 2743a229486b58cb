/*
 * Stand-in for project.android.imageprocessing (an OpenGL ES renderer that can't run here; frames
 * pass through unchanged): holds the callback type that receives a rendered frame.
 */
package project.android.imageprocessing.f;

import android.graphics.Bitmap;

public class a_2 {
    /** Receives a rendered frame (a_2.j). */
    public interface a_3 {
        void a(Bitmap bitmap);
    }
}
