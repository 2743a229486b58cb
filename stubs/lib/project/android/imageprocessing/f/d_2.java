/*
 * Stand-in for the screen endpoint of project.android.imageprocessing, an OpenGL ES renderer that
 * can't run here. It draws nothing; it keeps the last frame it received in the current render,
 * which the pipeline hands to its callbacks. Frames reach it unchanged.
 */
package project.android.imageprocessing.f;

import android.graphics.Bitmap;

import project.android.imageprocessing.e.b_2;

public class d_2 implements project.android.imageprocessing.e.a_2 {
    private Bitmap frame;

    public d_2(project.android.imageprocessing.a_2 pipeline) {
        pipeline.setEndpoint(this);
    }

    @Override
    public void a(int textureId, b_2 source, boolean newData) {
        frame = project.android.imageprocessing.d.a_2.bitmap(textureId);
    }

    /** Forgets the last frame; the pipeline calls this as a render starts. */
    public void clearFrame() {
        frame = null;
    }

    /** The last frame received since clearFrame(), or null. */
    public Bitmap frame() {
        return frame;
    }
}
