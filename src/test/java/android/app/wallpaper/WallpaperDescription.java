// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class; on SDK 35 an empty one lets it load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
