/*
 * Compile-time constants for a release build: debug off, the application id, the build type, and
 * the version code and name.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech;

public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 104;
    public static final String VERSION_NAME = "10.0.4";
}
