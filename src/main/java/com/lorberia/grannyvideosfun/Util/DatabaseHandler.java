/*
 * Stores favourite videos and wallpapers on the device in two SQLite tables whose columns mirror
 * the fields of VideoList and WallpaperList. Most public methods go through four private helpers,
 * so each column array defines both the table layout and the order of values. Adding writes every
 * field and replaces any row with the same id. The update methods copy one count from the shared
 * Constant_Api lists into a row that is already stored.
 */
package com.lorberia.grannyvideosfun.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.Item.WallpaperList;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite videos and wallpapers, stored on the device. The constructor only keeps the
 * context, so screens can build it at field init; the database opens on first use.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourite.db";
    private static final String TABLE_VIDEO = "video";
    private static final String TABLE_WALLPAPER = "wallpaper";
    /**
     * Column order matters: insert pairs these names with its values by index, and getAllVideo
     * reads r[0] through r[8] by the same index, so reordering here means changing both.
     */
    private static final String[] VIDEO_COLUMNS = {"id", "video_title", "video_url", "video_id", "video_thumbnail_b",
            "video_thumbnail_s", "video_duration", "video_description", "total_views"};
    private static final String[] WALLPAPER_COLUMNS = {"id", "wallpaper_title", "wallpaper_description", "wallpaper_image",
            "wallpaper_image_thumb", "total_views", "total_likes", "total_download"};

    public DatabaseHandler(Context context) {
        // SQLiteOpenHelper runs onCreate only when the database has no schema yet, so editing the
        // CREATE statements does not change the tables on devices that already have the file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TextUtils.join places " TEXT, " between names, and the trailing " TEXT" types the last
        // one; for example, {"id", "video_title"} gives "id TEXT, video_title TEXT". With id as
        // the primary key, a second row with the same id conflicts.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO + " (" + TextUtils.join(" TEXT, ", VIDEO_COLUMNS) + " TEXT, PRIMARY KEY (id))");
        db.execSQL("CREATE TABLE " + TABLE_WALLPAPER + " (" + TextUtils.join(" TEXT, ", WALLPAPER_COLUMNS) + " TEXT, PRIMARY KEY (id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saving a video that is already stored replaces its whole row, because insert resolves the id
     * conflict by replacement.
     */
    public void addVideo(VideoList video) {
        insert(TABLE_VIDEO, VIDEO_COLUMNS, video.getId(), video.getVideo_title(), video.getVideo_url(), video.getVideo_id(),
                video.getVideo_thumbnail_b(), video.getVideo_thumbnail_s(), video.getVideo_duration(),
                video.getVideo_description(), video.getTotal_views());
    }

    /**
     * Deleting an id that is not stored removes zero rows and raises no error.
     */
    public void deleteVideo(String id) {
        getWritableDatabase().delete(TABLE_VIDEO, "id = ?", new String[]{id});
    }

    /**
     * With no ORDER BY, rows come back in whatever order SQLite returns them; an empty table gives
     * an empty list.
     */
    public List<VideoList> getAllVideo() {
        List<VideoList> videos = new ArrayList<>();
        for (String[] r : query(TABLE_VIDEO, VIDEO_COLUMNS)) {
            videos.add(new VideoList(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8]));
        }
        return videos;
    }

    // True when the video is NOT stored yet.
    public boolean checkIdVideo(String id) {
        return !stored(TABLE_VIDEO, id);
    }

    // Writes the view count now held at that position of Constant_Api.video_lists into the stored row.
    public void updateVideoView(String id, int position) {
        // position must be valid in Constant_Api.video_lists, or get throws
        // IndexOutOfBoundsException. The id picks the row and the list picks the value, so both
        // must refer to the same video. With no row for that id, nothing changes.
        update(TABLE_VIDEO, id, "total_views", Constant_Api.video_lists.get(position).getTotal_views());
    }

    public void addWallpaper(WallpaperList wallpaper) {
        insert(TABLE_WALLPAPER, WALLPAPER_COLUMNS, wallpaper.getId(), wallpaper.getWallpaper_title(),
                wallpaper.getWallpaper_description(), wallpaper.getWallpaper_image(), wallpaper.getWallpaper_image_thumb(),
                wallpaper.getTotal_views(), wallpaper.getTotal_likes(), wallpaper.getTotal_download());
    }

    public void deleteWallpaper(String id) {
        getWritableDatabase().delete(TABLE_WALLPAPER, "id = ?", new String[]{id});
    }

    public List<WallpaperList> getAllWallpaper() {
        List<WallpaperList> wallpapers = new ArrayList<>();
        for (String[] r : query(TABLE_WALLPAPER, WALLPAPER_COLUMNS)) {
            wallpapers.add(new WallpaperList(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7]));
        }
        return wallpapers;
    }

    // True when the wallpaper is NOT stored yet.
    public boolean checkIdWallpaper(String id) {
        return !stored(TABLE_WALLPAPER, id);
    }

    // The three updates write the count now held at that position of Constant_Api.wallpaper_list.
    public void updateWallpaperView(String id, int position) {
        update(TABLE_WALLPAPER, id, "total_views", Constant_Api.wallpaper_list.get(position).getTotal_views());
    }

    public void updateWallpaperDownlode(String id, int position) {
        update(TABLE_WALLPAPER, id, "total_download", Constant_Api.wallpaper_list.get(position).getTotal_download());
    }

    public void updateWallpaperLike(String id, int position) {
        update(TABLE_WALLPAPER, id, "total_likes", Constant_Api.wallpaper_list.get(position).getTotal_likes());
    }

    /**
     * Pairs columns[i] with values[i]: values beyond the column count are ignored, and fewer
     * values than columns throw ArrayIndexOutOfBoundsException.
     */
    private void insert(String table, String[] columns, String... values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        // CONFLICT_REPLACE removes any row with the same primary key before inserting, so adding a
        // favourite twice leaves one row holding the latest values.
        getWritableDatabase().insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<String[]> query(String table, String[] columns) {
        List<String[]> rows = new ArrayList<>();
        // All the nulls mean no filter, grouping or ordering, so every row of the table is
        // returned.
        Cursor cursor = getReadableDatabase().query(table, columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String[] row = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Cells are read by index because the cursor's columns follow the order of the
                // columns array.
                row[i] = cursor.getString(i);
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    private boolean stored(String table, String id) {
        // The id is bound through the ? placeholder, so it is passed as a value and not spliced
        // into the SQL text.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null);
        // Any matching row counts; with id as the primary key there is at most one.
        boolean stored = cursor.getCount() > 0;
        cursor.close();
        return stored;
    }

    private void update(String table, String id, String column, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(column, value);
        // Changes only the named column of the row with this id; when no row matches, nothing is
        // written and no row is added.
        getWritableDatabase().update(table, contentValues, "id = ?", new String[]{id});
    }
}
