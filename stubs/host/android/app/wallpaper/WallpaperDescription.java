// Stand-in for android.app.wallpaper.WallpaperDescription, an Android 16 (API 36) class that the
// SDK 35 framework jar lacks. Robolectric's ShadowWallpaperManager names it in its method and
// field types, so without it WallpaperManager cannot load at all. Never created on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {

    private WallpaperDescription() {
    }
}
