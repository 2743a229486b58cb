/*
 * Stand-in for project.android.imageprocessing (an OpenGL ES renderer that can't run here; frames
 * pass through unchanged): the input side, anything b_2.D() accepts (filters, groups, endpoint).
 */
package project.android.imageprocessing.e;

public interface a_2 {
    /** A frame arrives: its texture id and the output that sent it. */
    void a(int textureId, b_2 source, boolean newData);
}
