package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class. Robolectric 4.18.1's WallpaperManager shadow names it
 * in its method signatures, so on SDK 35 WallpaperManager fails to load without it (the
 * "shadows referencing SDK 36+ classes" regression). The app never uses it.
 */
public final class WallpaperDescription {
}
