/*
 * Stand-in for the library's GL surface view (project.android.imageprocessing is an OpenGL ES
 * renderer that can't run here). A plain View: requestRender() renders the pipeline at once, and
 * the pipeline passes frames through unchanged.
 */
package project.android.imageprocessing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FastImageProcessingView extends View {
    private a_2 pipeline;

    public FastImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPipeline(a_2 pipeline) {
        this.pipeline = pipeline;
    }

    /** Renders one frame of the pipeline, synchronously. */
    public void requestRender() {
        pipeline.onDrawFrame();
    }
}
