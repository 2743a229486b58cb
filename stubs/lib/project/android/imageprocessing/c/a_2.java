/*
 * Stand-in for the basic filter of project.android.imageprocessing, an OpenGL ES renderer that
 * can't run here. No shader is compiled or drawn: a filter calls n() on its first frame and q() on
 * every frame (so subclasses' GLES20 calls run, as no-ops), then passes its input on unchanged.
 */
package project.android.imageprocessing.c;

import java.util.HashMap;
import java.util.Map;

import project.android.imageprocessing.e.b_2;

public class a_2 extends b_2 implements project.android.imageprocessing.e.a_2 {
    /** Shader program handle; there is no GL program here, so it stays 0. */
    protected int l;

    private final Map<String, Float> values = new HashMap<>();
    private boolean initialised;

    /** Reads a named value; one never written reads 0. */
    public float K(String key) {
        Float value = values.get(key);
        return value == null ? 0f : value;
    }

    /** Writes a named value. */
    public void O(String key, float value) {
        values.put(key, value);
    }

    @Override
    public void a(int textureId, b_2 source, boolean newData) {
        if (!initialised) {
            n();
            initialised = true;
        }
        q();
        deliver(textureId, newData);
    }

    /** Destroys the filter; the next frame sets it up again with n(). */
    public void c() {
        initialised = false;
    }

    /** Fragment shader source; subclasses give their own. Never compiled here. */
    protected String i() {
        return "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main(){\n"
            + "   gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
            + "}\n";
    }

    /** Set-up on the first frame (uniform locations in subclasses). */
    protected void n() {
    }

    /** Per-frame step (uniform values in subclasses). */
    protected void q() {
    }
}
