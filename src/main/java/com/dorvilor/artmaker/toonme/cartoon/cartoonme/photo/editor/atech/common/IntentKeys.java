/*
 * Shared constants used as intent extra keys, a log tag, a delay and preference keys.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common;

public class IntentKeys {
    public final static String APP_TAG = "CartoonMe";

    /**
     * Holds the same value as EXTRA_FROM_KEY, so both names read and write the same extra.
     */
    public static final String FROM_KEY_ALIAS = "from_key";

    public static final String EXTRA_FROM_DEEP = "from_deep";
    public static final String EXTRA_FROM_LIST = "from_list";
    public static final String EXTRA_FROM_CAMERA = "from_camera";
    public static final String EXTRA_FROM_KEY = "from_key";
    public static final String EXTRA_POSITION_KEY = "position_key";
    public static final String EXTRA_VIDEO_ALBUM_KEY = "video_album_key";
    public static final String EXTRA_PATH_KEY = "path_key";
    public static final String EXTRA_IMAGE_WITH_EFFECT_KEY = "image_with_effect_key";

    public static final int DELAY_MS = 3000; //3 seconds

    public static final String PREMIUM_KEY = "premium";
    public static final String LICENSE_PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";
    public static final String EMPTY_NAME = "";
    public static final String EMPTY_TAG = "";
}
