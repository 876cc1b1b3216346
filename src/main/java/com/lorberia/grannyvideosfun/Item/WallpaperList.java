/*
 * Holds one wallpaper as eight strings whose order matches WALLPAPER_COLUMNS in DatabaseHandler,
 * which builds items from stored rows by index. The id is that table's primary key, so one stored
 * row exists per id.
 */
package com.lorberia.grannyvideosfun.Item;

/**
 * One wallpaper of the feed. Counts are kept as strings, as the server sends them.
 */
public class WallpaperList {

    private String id;
    private String wallpaper_title;
    private String wallpaper_description;
    private String wallpaper_image;
    private String wallpaper_image_thumb;
    /**
     * The three counts are the only settable fields. After a setter changes an item in
     * Constant_Api.wallpaper_list, the matching DatabaseHandler update method copies that one
     * value into the favourites row.
     */
    private String total_views;
    private String total_likes;
    private String total_download;

    /**
     * All eight parameters are String, so a swapped pair compiles; keep the order in step with
     * getAllWallpaper, which passes r[0] through r[7].
     */
    public WallpaperList(String id, String wallpaper_title, String wallpaper_description, String wallpaper_image, String wallpaper_image_thumb, String total_views, String total_likes, String total_download) {
        this.id = id;
        this.wallpaper_title = wallpaper_title;
        this.wallpaper_description = wallpaper_description;
        this.wallpaper_image = wallpaper_image;
        this.wallpaper_image_thumb = wallpaper_image_thumb;
        this.total_views = total_views;
        this.total_likes = total_likes;
        this.total_download = total_download;
    }

    public String getId() {
        return id;
    }

    public String getWallpaper_title() {
        return wallpaper_title;
    }

    public String getWallpaper_description() {
        return wallpaper_description;
    }

    public String getWallpaper_image() {
        return wallpaper_image;
    }

    public String getWallpaper_image_thumb() {
        return wallpaper_image_thumb;
    }

    public String getTotal_views() {
        return total_views;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public String getTotal_download() {
        return total_download;
    }

    public void setTotal_download(String total_download) {
        this.total_download = total_download;
    }
}
