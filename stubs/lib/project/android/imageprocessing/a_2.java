/*
 * Stand-in for the pipeline of the image-processing library project.android.imageprocessing, an
 * OpenGL ES renderer that can't run here (no GL context under Robolectric). It keeps the short
 * names the app calls and passes every frame through unchanged: no shader is compiled or drawn.
 */
package project.android.imageprocessing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.e.b_2;
import project.android.imageprocessing.f.d_2;

/**
 * Holds the root sources and renders on {@link FastImageProcessingView#requestRender()} while it
 * is started: each root sends its frame through the graph, then every pending callback gets its
 * own copy of the frame the endpoint received. A render in which no frame reaches the endpoint
 * leaves the callbacks waiting for the next one.
 */
public class a_2 {
    private static int frames;

    private final List<b_2> roots = new ArrayList<>();
    private final List<project.android.imageprocessing.c.a_2> filters = new ArrayList<>();
    private final List<project.android.imageprocessing.f.a_2.a_3> callbacks = new ArrayList<>();
    private d_2 endpoint;
    private boolean started;

    /** Number of the render in progress, so multi-input filters count only this frame's inputs. */
    public static int frame() {
        return frames;
    }

    /** Remembers a filter the pipeline shows (the real one destroys them with itself). */
    public void a(project.android.imageprocessing.c.a_2 filter) {
        filters.add(filter);
    }

    /** Adds a root source. */
    public void b(b_2 root) {
        roots.add(root);
    }

    /** Removes a root source; null removes nothing. */
    public void h(b_2 root) {
        roots.remove(root);
    }

    /** Pauses rendering. */
    public void g() {
        started = false;
    }

    /** Starts rendering. */
    public void i() {
        started = true;
    }

    /** Gives the next rendered frame to the callback, once. */
    public void j(project.android.imageprocessing.f.a_2.a_3 callback) {
        callbacks.add(callback);
    }

    /** Called by the endpoint built on this pipeline. */
    public void setEndpoint(d_2 endpoint) {
        this.endpoint = endpoint;
    }

    /** Renders one frame, synchronously. */
    public void onDrawFrame() {
        if (!started) {
            return;
        }
        frames++;
        endpoint.clearFrame();
        for (b_2 root : roots) {
            root.onDrawFrame();
        }
        Bitmap frame = endpoint.frame();
        if (frame == null) {
            return;
        }
        List<project.android.imageprocessing.f.a_2.a_3> due = new ArrayList<>(callbacks);
        callbacks.clear();
        for (project.android.imageprocessing.f.a_2.a_3 callback : due) {
            callback.a(frame.copy(frame.getConfig(), true));
        }
    }
}
