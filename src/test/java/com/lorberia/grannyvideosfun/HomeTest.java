/*
 * Checks the Home page (index 3) card buttons. Play starts the player screen with the card's video
 * id when the player package is installed, and otherwise only shows a toast. Share is refused with
 * a toast until Util.allowPermitionExternalStorage is set. Then it sends the downloaded image with
 * the title, the tag-free text and the link.
 */
package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.Activity.YoutubePlayActivity;
import com.lorberia.grannyvideosfun.Util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppCase {

    /**
     * Clicks a view inside the first home card.
     */
    private void click(MainActivity activity, int id) {
        row(activity, R.id.recycler_view_home_fragment, 0).findViewById(id).performClick();
    }

    @Test
    public void playOnAHomeCardOpensThePlayerWithItsVideo() throws Exception {
        // Installed before the click so the play handler finds the package.
        installYouTube();
        MainActivity activity = launcher(3, R.id.recycler_view_home_fragment);

        click(activity, R.id.image_play_home_adapter);
        Intent intent = nextStarted();
        assertEquals("vid_home_1", intent.getStringExtra("id"));
        // The player is built from the same intent to check that it shows the passed id.
        YoutubePlayActivity player = Robolectric.buildActivity(YoutubePlayActivity.class, intent).setup().get();
        assertEquals("Playing video vid_home_1", ((TextView) player.findViewById(R.id.youtube_view)).getText().toString());
    }

    @Test
    public void withoutTheYouTubeAppPlayOnlyShowsAToast() throws Exception {
        click(launcher(3, R.id.recycler_view_home_fragment), R.id.image_play_home_adapter);

        assertEquals(app.getString(R.string.youtube_application_not_installed), ShadowToast.getTextOfLatestToast());
        // No intent at all is started when the package is missing.
        assertNull(nextStarted());
    }

    @Test
    public void shareSendsTheImageWithTitleTextAndLinkOnlyWithThePermission() throws Exception {
        MainActivity activity = launcher(3, R.id.recycler_view_home_fragment);

        click(activity, R.id.home_adapter_image_share);
        // With the flag false the click stops at a toast and starts nothing.
        assertEquals(app.getString(R.string.cannot_use_save_permission), ShadowToast.getTextOfLatestToast());

        Util.allowPermitionExternalStorage = true;
        click(activity, R.id.home_adapter_image_share);
        Intent[] chooser = new Intent[1];
        // The chooser starts only after the image download in Util.function finishes, so it is
        // polled for. The array lets the lambda hand the intent out.
        assertTrue(until(() -> (chooser[0] = nextStarted()) != null));
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The title, a blank line, the description with "<b>Wheels</b>" stripped to "Wheels", a
        // blank line, then the card's video_url.
        assertEquals("Skate day\n\nWheels\n\nhttps://video.example/h1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
