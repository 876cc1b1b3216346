/*
 * Holds one news entry as eight strings, read in NewsUpdatesFragment in the same order as the
 * constructor's parameters; with getters only, an item does not change after parsing.
 */
package com.lorberia.grannyvideosfun.Item;

/**
 * One news item; news_type is "video" for items that can be played.
 */
public class NewsList {

    private String news_type;
    private String news_heading;
    private String news_description;
    private String news_featured_image;
    private String news_date;
    /**
     * A count kept as text for display; nothing here parses or checks it as a number.
     */
    private String news_total_views;
    /**
     * Both video fields are stored for every item whatever its type, so they hold whatever the
     * server sent.
     */
    private String news_video_url;
    private String news_video_id;

    /**
     * The argument order must match the eight fields exactly; since all are String, a swapped pair
     * compiles and shows the wrong value.
     */
    public NewsList(String news_type, String news_heading, String news_description, String news_featured_image, String news_date, String news_total_views, String news_video_url, String news_video_id) {
        this.news_type = news_type;
        this.news_heading = news_heading;
        this.news_description = news_description;
        this.news_featured_image = news_featured_image;
        this.news_date = news_date;
        this.news_total_views = news_total_views;
        this.news_video_url = news_video_url;
        this.news_video_id = news_video_id;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getNews_heading() {
        return news_heading;
    }

    public String getNews_description() {
        return news_description;
    }

    public String getNews_featured_image() {
        return news_featured_image;
    }

    public String getNews_date() {
        return news_date;
    }

    public String getNews_total_views() {
        return news_total_views;
    }

    public String getNews_video_url() {
        return news_video_url;
    }

    public String getNews_video_id() {
        return news_video_id;
    }
}
