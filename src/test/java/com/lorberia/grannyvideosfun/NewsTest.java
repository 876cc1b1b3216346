/*
 * Checks the News page (index 4). A card opens the detail pager at its position. Only the video
 * item shows a play icon, and play opens its video. Share text carries the link for the video item
 * but not for the image item. The default answer puts the video item first and the image item
 * second.
 */
package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.Activity.NewsUpdatesDetail;
import com.lorberia.grannyvideosfun.Util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsTest extends AppCase {

    private static final int LIST = R.id.recycler_view_news_updates_fragment;

    /**
     * Clicks the card, then builds the detail screen from the intent that click started, so the
     * detail gets the same extras.
     */
    private NewsUpdatesDetail openDetail(MainActivity activity, int position) {
        row(activity, LIST, position).findViewById(R.id.relativeLayout_news_updates_adapter).performClick();
        return Robolectric.buildActivity(NewsUpdatesDetail.class, nextStarted()).setup().get();
    }

    @Test
    public void aTapOnANewsCardOpensTheDetailAtThatItem() throws Exception {
        NewsUpdatesDetail detail = openDetail(launcher(4, LIST), 1);

        // The detail pager starts at the tapped position, 1 here, and shows the second item's
        // heading.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager_news_updates_detail)).getCurrentItem());
        assertEquals("Pie wallpapers", ((TextView) detail.findViewById(R.id.textView_title_news_updates_detail_adapter)).getText().toString());
    }

    @Test
    public void onlyVideoItemsShowPlayWhichStartsThePlayerWithTheirVideo() throws Exception {
        installYouTube();
        MainActivity activity = launcher(4, LIST);
        // The image item hides the icon as INVISIBLE, so it keeps its space in the card.
        assertEquals(View.VISIBLE, row(activity, LIST, 0).findViewById(R.id.imageView_newsPlay_news_update_adapter).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, LIST, 1).findViewById(R.id.imageView_newsPlay_news_update_adapter).getVisibility());

        openDetail(activity, 0).findViewById(R.id.imageView_video_play_news_updates_detail_adapter).performClick();
        // The started intent's data carries the item's news_video_id.
        assertEquals("vnd.youtube:vid_news_1", nextStarted().getDataString());
    }

    @Test
    public void shareSendsTheLinkOfAVideoItemButNotOfAnImageItem() throws Exception {
        // Set before launching, so both shares go through.
        Util.allowPermitionExternalStorage = true;
        MainActivity activity = launcher(4, LIST);

        // The video item gets heading, description and link, each separated by a blank line. The
        // image item gets the same without the link.
        assertEquals("Half-pipe\n\nAbout Half-pipe\n\nhttps://video.example/vid_news_1", sharedText(activity, 0));
        assertEquals("Pie wallpapers\n\nAbout Pie wallpapers", sharedText(activity, 1));
    }

    private String sharedText(MainActivity activity, int position) throws Exception {
        // The text sits in the intent wrapped as the chooser's EXTRA_INTENT. Polling is needed
        // because the share waits for the image download.
        row(activity, LIST, position).findViewById(R.id.share_linearLayout_news_updates_adapter).performClick();
        Intent[] chooser = new Intent[1];
        assertTrue(until(() -> (chooser[0] = nextStarted()) != null));
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
