package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.Activity.VideoPlayDetail;
import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VideoTest extends AppCase {

    private VideoPlayDetail detail(int position) {
        for (String id : new String[]{"1", "2"}) {
            Constant_Api.video_lists.add(new VideoList(id, "Video " + id, "https://video.example/" + id, "vid" + id,
                    image("v" + id), image("s" + id), "3:12", "About " + id, "7"));
        }
        Intent intent = new Intent(app, VideoPlayDetail.class).putExtra("position", position);
        return Robolectric.buildActivity(VideoPlayDetail.class, intent).setup().get();
    }

    @Test
    public void aTapOnTheFeedOpensTheDetailAtThatVideo() throws Exception {
        MainActivity activity = launcher(0, R.id.recycler_view_video);

        row(activity, R.id.recycler_view_video, 1).findViewById(R.id.relativeLayout_video_adapter).performClick();
        Intent intent = nextStarted();
        assertEquals(VideoPlayDetail.class.getName(), intent.getComponent().getClassName());
        VideoPlayDetail detail = Robolectric.buildActivity(VideoPlayDetail.class, intent).setup().get();
        assertEquals("Granny bakes", Constant_Api.video_lists.get(
                ((ViewPager) detail.findViewById(R.id.video_play_detail_viewpager)).getCurrentItem()).getVideo_title());
    }

    @Test
    public void aShownPageReportsAViewAndBumpsTheCountAlsoInAStoredFavourite() throws Exception {
        new DatabaseHandler(app).addVideo(new VideoList("2", "Video 2", "", "vid2", "", "", "", "", "7"));
        detail(1);

        assertTrue(until(() -> "8".equals(Constant_Api.video_lists.get(1).getTotal_views())));
        assertTrue(requests.contains("/api/video_view?id=2"));
        assertEquals("8", new DatabaseHandler(app).getAllVideo().get(0).getTotal_views());
        assertEquals("7", Constant_Api.video_lists.get(0).getTotal_views());
    }

    @Test
    public void theHeartAddsTheVideoToTheFavouritesAndASecondTapRemovesIt() {
        VideoPlayDetail detail = detail(0);
        DatabaseHandler db = new DatabaseHandler(app);

        detail.findViewById(R.id.image_button).performClick();
        assertFalse(db.checkIdVideo("1"));
        assertEquals("Video 1", db.getAllVideo().get(0).getVideo_title());
        detail.findViewById(R.id.image_button).performClick();
        assertTrue(db.checkIdVideo("1"));
    }

    @Test
    public void offlineTheFeedShowsAToastAndNoRows() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launcher();

        assertEquals(app.getString(R.string.internet_connection_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view_video)).getAdapter());
        assertFalse(requests.contains("/api/video"));
    }

    @Test
    public void playStartsThePlayerOnlyWhenTheYouTubeAppIsInstalled() {
        VideoPlayDetail detail = detail(0);

        detail.findViewById(R.id.imageView_video_play_video_play_detail_adapter).performClick();
        assertEquals(app.getString(R.string.youtube_application_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        installYouTube();
        detail.findViewById(R.id.imageView_video_play_video_play_detail_adapter).performClick();
        assertEquals("vnd.youtube:vid1", nextStarted().getDataString());
    }

    @Test
    public void shareSendsTheVideoLink() {
        detail(1).findViewById(R.id.video_share).performClick();
        Intent chooser = nextStarted();
        assertEquals("https://video.example/2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
