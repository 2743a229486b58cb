/*
 * Stand-in for the filter group of project.android.imageprocessing, an OpenGL ES renderer that
 * can't run here; frames pass through unchanged. A frame from outside goes to the initial filters
 * (R); what a terminal filter (S) sends back to the group goes on to the group's own targets.
 */
package project.android.imageprocessing.c;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.e.b_2;

public class f_2 extends a_2 {
    private final List<a_2> initial = new ArrayList<>();
    private final List<a_2> inner = new ArrayList<>();
    private final List<a_2> terminal = new ArrayList<>();

    /** Adds an initial filter: it gets the frames that come to the group. */
    public void R(a_2 filter) {
        initial.add(filter);
    }

    /** Adds an inner filter. */
    public void Q(a_2 filter) {
        inner.add(filter);
    }

    /** Adds a terminal filter: what it sends to the group leaves the group. */
    public void S(a_2 filter) {
        terminal.add(filter);
    }

    @Override
    public void a(int textureId, b_2 source, boolean newData) {
        if (terminal.contains(source)) {
            deliver(textureId, newData);
        } else {
            for (a_2 filter : initial) {
                filter.a(textureId, source, newData);
            }
        }
    }
}
