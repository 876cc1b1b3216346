/*
 * Gathers the server endpoints and the static state that several screens share. Each endpoint
 * string is built from SERVER_URL once, when the class loads, so changing SERVER_URL afterwards
 * leaves the endpoints unchanged. The static lists are filled by fragments and read by other code
 * by position, so an index only means something against a list's current contents.
 */
package com.lorberia.grannyvideosfun.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorberia.grannyvideosfun.Item.NewsList;
import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.Item.WallpaperList;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses and the state the screens share. Every URL is built from SERVER_URL, which the
 * "server.url" system property sets; by default it is the stand-in server on this machine.
 */
public class Constant_Api {

    /**
     * Read from the system property with a fallback. It must end with a slash, because the paths
     * below are appended without one.
     */
    public static String SERVER_URL = System.getProperty("server.url", "http://127.0.0.1:8080/");

    public static String video_url = SERVER_URL + "api/video";
    public static String wallpaper_url = SERVER_URL + "api/wallpaper";
    public static String cast_url = SERVER_URL + "api/cast";
    public static String crew_url = SERVER_URL + "api/crew";
    public static String home_url = SERVER_URL + "api/home";
    public static String news_url = SERVER_URL + "api/news";
    /**
     * These end in an open "?id=" parameter for the caller to append the id to;
     * WALLPAPER_LIKE_DEVICE_ID starts with "&" so it can follow that id as a second parameter.
     */
    public static String VIDEO_VIEWS = SERVER_URL + "api/video_view?id=";
    public static String WALLPAPER_VIEW = SERVER_URL + "api/wallpaper_view?id=";
    public static String WALLPAPER_DOWNLODE = SERVER_URL + "api/wallpaper_download?id=";
    public static String WALLPAPER_LIKE = SERVER_URL + "api/wallpaper_like?id=";
    public static String WALLPAPER_LIKE_DEVICE_ID = "&device_id=";

    // The app's pages on the social networks, opened by the Social network tab.
    public static String FACEBOOK_URL = "https://www.facebook.com/";
    public static String TWITTER_URL = "https://twitter.com/";
    public static String INSTAGRAM_URL = "https://www.instagram.com/";
    public static String YOUTUBE_URL = "https://www.youtube.com/";

    public static String YOUR_DEVELOPER_KEY = "";

    /**
     * Shared lists: fragments fill them, and other code reads entries by position, including
     * DatabaseHandler's update methods for video_lists and wallpaper_list.
     */
    public static List<VideoList> video_lists = new ArrayList<>();
    public static List<VideoList> favourite_video_lists = new ArrayList<>();
    public static List<WallpaperList> wallpaper_list = new ArrayList<>();
    public static List<NewsList> news_lists = new ArrayList<>();
    public static DatabaseHandler databaseHandler;
    public static DatabaseHandler db;
    public static String android_id;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // True when the YouTube app is installed; the players need it.
    public static boolean isAppInstalled(Activity activity) {
        try {
            // Only the package's presence is checked: flags 0 ask for no extra details, and a
            // missing package throws NameNotFoundException, which maps to false.
            activity.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
