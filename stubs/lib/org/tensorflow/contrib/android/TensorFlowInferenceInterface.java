// Stand-in for TensorFlow's org.tensorflow.contrib.android.TensorFlowInferenceInterface
// (tensorflow-android). The served artifact carries only Android-ABI native code, which cannot
// load on the host JVM, so no graph is run: run() copies the first fed node's values to each
// requested output node.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TensorFlowInferenceInterface {

    private final Map<String, float[]> fed = new LinkedHashMap<>();
    private final Map<String, float[]> outputs = new HashMap<>();

    /**
     * The model at modelPath is not read; there is no interpreter to run it.
     */
    public TensorFlowInferenceInterface(AssetManager assetManager, String modelPath) {
    }

    /**
     * Keeps a copy of the values for node; the dims are not needed by the copy in run().
     */
    public void feed(String node, float[] values, long... dims) {
        fed.put(node, values.clone());
    }

    /**
     * Each output node gets a copy of the first node fed (StyleActivity feeds "input" first).
     */
    public void run(String[] outputNodes) {
        float[] input = fed.values().iterator().next();
        for (String node : outputNodes) {
            outputs.put(node, input.clone());
        }
    }

    /**
     * Copies the node's values produced by the last run() into out.
     */
    public void fetch(String node, float[] out) {
        float[] values = outputs.get(node);
        System.arraycopy(values, 0, out, 0, values.length);
    }
}
