package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util;

/**
 * The app's stored settings, kept through SharedPrefsManager.
 */
public class AppPrefs {
    private static final String KEY_RATE_STATE = "rate_state";
    private static final String KEY_TIME_PROCESSED = "time_processed";
    private static final String KEY_INPUT_PATH = "input_path";
    private static final String KEY_CARTOON_TYPE = "cartoon_type";

    /**
     * 0 while the user has never answered a rating prompt.
     */
    public static int getRateState() {
        return SharedPrefsManager.getInstance().getInt(KEY_RATE_STATE, 0);
    }

    public static void setRateState(int state) {
        SharedPrefsManager.getInstance().putInt(KEY_RATE_STATE, state);
    }

    /**
     * Duration of the last style run in ms, 0 before the first one.
     */
    public static long getTimeProcessed() {
        return SharedPrefsManager.getInstance().getLong(KEY_TIME_PROCESSED, 0);
    }

    public static void setTimeProcessed(long timeMs) {
        SharedPrefsManager.getInstance().putLong(KEY_TIME_PROCESSED, timeMs);
    }

    public static void setInputPath(String path) {
        SharedPrefsManager.getInstance().putString(KEY_INPUT_PATH, path);
    }

    /**
     * 0 for filters, 1 for styles.
     */
    public static int getCartoonType() {
        return SharedPrefsManager.getInstance().getInt(KEY_CARTOON_TYPE, 0);
    }

    public static void setCartoonType(int type) {
        SharedPrefsManager.getInstance().putInt(KEY_CARTOON_TYPE, type);
    }
}
