package com.lorberia.grannyvideosfun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the app's tests: one server on 127.0.0.1 for the whole run (the app's
 * server.url points at it), whose answers each test may change, and the waits and taps they use.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    /**
     * Response bodies keyed by URI path without the query. It is a concurrent map because the
     * server's handler thread reads it while the test thread writes it.
     */
    static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every request's full URI, query included, in arrival order, so a test can check that a call
     * was made.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Static so the one server outlives each test instance, since JUnit makes a new instance for
     * every test.
     */
    private static HttpServer server;


    Application app;

    @Before
    public void startServer() throws Exception {
        // Only the first test creates the server. Later tests find it set and only reset the data,
        // so the port and server.url stay the same.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every /images/ request gets these same bytes, whatever file name the data refers to.
            final byte[] image = Files.readAllBytes(Paths.get("stubs/server/data/placeholder.jpg"));
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().toString();
                requests.add(path);
                // Looked up by path alone, so query parameters never change which answer is
                // chosen.
                String answer = answers.get(exchange.getRequestURI().getPath());
                // Paths with no set answer get a generic success body, so such calls still receive
                // valid JSON.
                byte[] body = path.startsWith("/images/") ? image
                        : (answer != null ? answer : "{\"MOVIE_APP\":{\"msg\":\"counted\",\"success\":\"1\"}}").getBytes(StandardCharsets.UTF_8);
                // The length is the byte count of the UTF-8 body, not the string length, so the
                // client reads exactly the whole body.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                // Closing ends the exchange and frees the connection for the next request.
                exchange.close();
            });
            server.start();
            System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        // Runs before every test, so a test's own answers.put changes only that test.
        answers.clear();
        requests.clear();
        // Two videos, ids 1 and 2 with 41 and 7 views. The launcher test expects exactly these two
        // rows.
        answers.put("/api/video", "{\"MOVIE_APP\":[" + video("1", "Granny skates", "41") + "," + video("2", "Granny bakes", "7") + "]}");
        answers.put("/api/wallpaper", "{\"MOVIE_APP\":[" + wallpaper("1", "Pink skates") + "," + wallpaper("2", "Pie day") + "]}");
        answers.put("/api/cast", "{\"MOVIE_APP\":[{\"movie_character\":\"Granny\",\"artist_name\":\"Maud\"}]}");
        answers.put("/api/crew", "{\"MOVIE_APP\":[{\"role_name\":\"Director\",\"crew_name\":\"Hattie\"}]}");
        // The description holds HTML. The share text strips tags, so the home share test expects
        // the bare word Wheels.
        answers.put("/api/home", "{\"MOVIE_APP\":[{\"title\":\"Skate day\",\"description\":\"<b>Wheels</b>\",\"video_image\":\"" + image("h1")
                + "\",\"video_id\":\"vid_home_1\",\"video_url\":\"https://video.example/h1\"}]}");
        // The first item is a video with id vid_news_1, the second an image item with an empty
        // video id. The news tests use positions 0 and 1 to get the two kinds.
        answers.put("/api/news", "{\"MOVIE_APP\":[" + news("video", "Half-pipe", "vid_news_1") + "," + news("image", "Pie wallpapers", "") + "]}");
        app = RuntimeEnvironment.getApplication();
        // These static lists would otherwise keep items from an earlier test in the same process.
        Constant_Api.video_lists.clear();
        Constant_Api.wallpaper_list.clear();
        Constant_Api.news_lists.clear();
        // Permission starts refused, so share and save are blocked until a test sets the flag.
        Util.allowPermitionExternalStorage = false;
        Util.downlode = false;
        Util.share = false;
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Every picture URL points under /images/ on the local server, so each comes back as the
     * placeholder. For example, image("h1") gives server.url followed by images/h1.jpg.
     */
    static String image(String name) {
        return System.getProperty("server.url") + "images/" + name + ".jpg";
    }

    static String video(String id, String title, String views) {
        return "{\"id\":\"" + id + "\",\"video_title\":\"" + title + "\",\"video_url\":\"https://video.example/" + id
                + "\",\"video_id\":\"vid" + id + "\",\"video_thumbnail_b\":\"" + image("v" + id) + "\",\"video_thumbnail_s\":\""
                + image("s" + id) + "\",\"video_duration\":\"3:12\",\"video_description\":\"About " + title
                + "\",\"total_views\":\"" + views + "\"}";
    }

    static String wallpaper(String id, String title) {
        return "{\"id\":\"" + id + "\",\"wallpaper_title\":\"" + title + "\",\"wallpaper_description\":\"About " + title
                + "\",\"wallpaper_image\":\"" + image("w" + id) + "\",\"wallpaper_image_thumb\":\"" + image("t" + id)
                + "\",\"total_views\":\"5\",\"total_likes\":\"41\",\"total_download\":\"9\"}";
    }

    static String news(String type, String heading, String videoId) {
        // The image name comes from the heading's length, so "Half-pipe" (9 characters) gives n9.
        return "{\"news_type\":\"" + type + "\",\"news_heading\":\"" + heading + "\",\"news_description\":\"About " + heading
                + "\",\"news_featured_image\":\"" + image("n" + heading.length()) + "\",\"news_date\":\"2024-05-02\",\"news_total_views\":\"310\","
                + "\"news_video_url\":\"https://video.example/" + videoId + "\",\"news_video_id\":\"" + videoId + "\"}";
    }

    /** Runs the main looper and its clock until done holds, for at most ten seconds. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        // Each turn runs 20 ms of simulated main-looper time, checks done, then sleeps 20 ms of
        // real time so server threads can answer. After ten seconds done is checked once more and
        // that result is returned. Callers that ignore the result simply wait.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The launcher, opened at the given page, with that page's list filled from the server. */
    MainActivity launcher(int page, int listId) throws InterruptedException {
        // The page is switched after setup. A list that never fills is not reported here, so the
        // callers' own assertions catch it.
        MainActivity activity = launcher();
        ((ViewPager) activity.findViewById(R.id.viewpager_main)).setCurrentItem(page, false);
        until(() -> rows(activity, listId) > 0);
        return activity;
    }

    /** The launcher, with its storage permission request set aside. */
    MainActivity launcher() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing leaves nextStarted to return only the intents the test's own clicks start.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A missing view or unset adapter counts as zero rows, so until can poll before the page
        // exists. The count is of laid-out children, not adapter items.
        return list == null || list.getAdapter() == null ? 0 : list.getChildCount();
    }

    static View row(Activity activity, int listId, int position) {
        // The index counts laid-out children, not adapter positions.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    /** A finger put down and lifted on the middle of child, given to parent. */
    static void tap(View parent, View child) {
        int[] p = new int[2];
        int[] c = new int[2];
        parent.getLocationOnScreen(p);
        child.getLocationOnScreen(c);
        // Coordinates are made relative to parent, because dispatchTouchEvent takes them in the
        // receiving view's own space.
        float x = c[0] - p[0] + child.getWidth() / 2f;
        float y = c[1] - p[1] + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the down time, and the up follows 10 ms later by event time. That is
        // far below the long-press timeout, so a gesture detector sees a tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Removes and returns the oldest activity intent the app started, or null when none is left.
     */
    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Registers a package with this name in the shadow package manager, so code that looks it up
     * finds it installed.
     */
    void installYouTube() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.google.android.youtube";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageInfo.packageName;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }
}
