/*
 * Stand-in for the multi-input filter of project.android.imageprocessing, an OpenGL ES renderer
 * that can't run here; nothing is blended. Once every registered input has arrived in the current
 * render it passes input 0 on unchanged; a frame from an output that is not registered is dropped.
 */
package project.android.imageprocessing.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import project.android.imageprocessing.e.b_2;

public class g_2 extends a_2 {
    /** Registered inputs, by index. */
    protected List<b_2> S = new ArrayList<>();

    private final int[] textures;
    private final boolean[] arrived;
    private int frame = -1;

    public g_2(int inputs) {
        textures = new int[inputs];
        arrived = new boolean[inputs];
    }

    /** Clears the registered inputs. */
    public void Q() {
        S.clear();
        Arrays.fill(arrived, false);
    }

    /** Registers the output as input number index. */
    public void S(b_2 source, int index) {
        while (S.size() <= index) {
            S.add(null);
        }
        S.set(index, source);
    }

    @Override
    public void a(int textureId, b_2 source, boolean newData) {
        int index = S.indexOf(source);
        if (index < 0) {
            return;
        }
        if (frame != project.android.imageprocessing.a_2.frame()) {
            frame = project.android.imageprocessing.a_2.frame();
            Arrays.fill(arrived, false);
        }
        textures[index] = textureId;
        arrived[index] = true;
        for (int i = 0; i < S.size(); i++) {
            if (S.get(i) != null && !arrived[i]) {
                return;
            }
        }
        Arrays.fill(arrived, false);
        super.a(textures[0], source, newData);
    }
}
