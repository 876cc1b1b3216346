/*
 * Holds one video as nine strings. DatabaseHandler also rebuilds these items from stored rows by
 * column index, so the constructor's parameter order is tied to VIDEO_COLUMNS there.
 */
package com.lorberia.grannyvideosfun.Item;

/**
 * One video of the feed. Counts are kept as strings, as the server sends them.
 */
public class VideoList {

    /**
     * Serves as the primary key of the favourites video table, so two items with the same id share
     * one stored row.
     */
    private String id;
    private String video_title;
    private String video_url;
    private String video_id;
    private String video_thumbnail_b;
    private String video_thumbnail_s;
    private String video_duration;
    private String video_description;
    /**
     * The only settable field: a changed count here is what DatabaseHandler.updateVideoView copies
     * into the stored row, which it finds by list position in Constant_Api.video_lists.
     */
    private String total_views;

    /**
     * All nine parameters are String, so the compiler cannot catch a swap; keep the order in step
     * with getAllVideo, which passes r[0] through r[8].
     */
    public VideoList(String id, String video_title, String video_url, String video_id, String video_thumbnail_b, String video_thumbnail_s, String video_duration, String video_description, String total_views) {
        this.id = id;
        this.video_title = video_title;
        this.video_url = video_url;
        this.video_id = video_id;
        this.video_thumbnail_b = video_thumbnail_b;
        this.video_thumbnail_s = video_thumbnail_s;
        this.video_duration = video_duration;
        this.video_description = video_description;
        this.total_views = total_views;
    }

    public String getId() {
        return id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_thumbnail_b() {
        return video_thumbnail_b;
    }

    public String getVideo_thumbnail_s() {
        return video_thumbnail_s;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getVideo_description() {
        return video_description;
    }

    public String getTotal_views() {
        return total_views;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }
}
