/*
 * Stand-in for project.android.imageprocessing, an OpenGL ES renderer that can't run here: the
 * output side of sources and filters. It sends texture ids (keys of d.a_2's bitmap table) on to its
 * targets unchanged.
 */
package project.android.imageprocessing.e;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 {
    private final List<a_2> targets = new ArrayList<>();
    int width;
    int height;

    /** Adds a target; adding one twice keeps one. */
    public void D(a_2 target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    /** Removes a target. */
    public void I(a_2 target) {
        targets.remove(target);
    }

    /** Width. */
    public int l() {
        return width;
    }

    /** Height. */
    public int j() {
        return height;
    }

    /** Renders this output's own frame; only a source has one. */
    public void onDrawFrame() {
    }

    /** Sends a texture to every target, with this as its source. */
    protected void deliver(int textureId, boolean newData) {
        for (a_2 target : targets) {
            target.a(textureId, this, newData);
        }
    }
}
