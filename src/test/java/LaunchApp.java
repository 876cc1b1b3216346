/*
 * Runs the whole app once under Robolectric. It starts StubServer and points the app at it through
 * server.url, builds the launcher and waits for the video list. It then prints the tab names and
 * video row titles and writes a PNG of the window. The waiting is needed because server answers
 * come back on other threads and reach the views only when the main looper runs.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric is the app's host here. Starts the stand-in server,
 * opens the launcher against it, prints what the first page shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = StubServer.start(0);
        // Set before the activity is built, so its first requests already go to the local server.
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Creates Picasso's content provider, through which Picasso gets its context when the
        // adapters load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_video);
        // Polls for up to ten seconds and stops once an adapter is set and at least one row is
        // laid out. Each turn runs 20 ms of queued main-looper work, then sleeps 20 ms of real
        // time so the server threads can answer.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && (list.getAdapter() == null || list.getChildCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // One more simulated second lets pending image loads and layout settle before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Video row " + i + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.textView_video_title_video_adapter)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At xxhdpi (3x) the 411x891 dp qualifier
        // gives about 1233x2673 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target directory must
        // already exist or the stream cannot be opened.
        try (OutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launcher.png");
        server.stop(0);
    }
}
