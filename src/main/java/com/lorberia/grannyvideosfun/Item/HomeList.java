/*
 * Holds one home feed entry as five strings taken straight from the JSON by HomeFragment; it
 * offers only getters, so an item never changes after it is built.
 */
package com.lorberia.grannyvideosfun.Item;

/**
 * One card of the home feed.
 */
public class HomeList {

    private String title;
    private String description;
    private String video_image;
    private String video_id;
    private String video_url;

    /**
     * All five parameters are String, so swapped arguments still compile; HomeFragment passes them
     * in the order title, description, video_image, video_id, video_url.
     */
    public HomeList(String title, String description, String video_image, String video_id, String video_url) {
        this.title = title;
        this.description = description;
        this.video_image = video_image;
        this.video_id = video_id;
        this.video_url = video_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }
}
