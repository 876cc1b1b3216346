/*
 * Checks favourites. Hearts set on the video and wallpaper detail screens show up in page 5's two
 * tabs, and each row opens its detail screen. An item un-hearted on its detail screen is gone once
 * the launcher resumes. The helper adds one item to each shared Constant_Api list before building
 * the matching detail screen.
 */
package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.Activity.VideoPlayDetail;
import com.lorberia.grannyvideosfun.Activity.WallpaperDetail;
import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.Item.WallpaperList;
import com.lorberia.grannyvideosfun.Util.Constant_Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavouriteTest extends AppCase {

    private static final int VIDEOS = R.id.recyclerview_favourite_video_fragment;
    private static final int WALLPAPERS = R.id.recyclerview_favourite_wallpaper_fragment;

    private void heartOnDetailScreens() {
        Constant_Api.video_lists.add(new VideoList("1", "Granny skates", "", "vid1", image("v1"), "", "3:12", "", "41"));
        // Clicking the heart on a freshly built detail screen marks that item as a favourite.
        Robolectric.buildActivity(VideoPlayDetail.class).setup().get().findViewById(R.id.image_button).performClick();
        Constant_Api.wallpaper_list.add(new WallpaperList("1", "Pink skates", "", image("w1"), image("t1"), "5", "41", "9"));
        Robolectric.buildActivity(WallpaperDetail.class).setup().get().findViewById(R.id.button_image_wallpaper_detail).performClick();
    }

    @Test
    public void heartedItemsAppearInTheTwoTabsAndOpenTheirDetail() throws Exception {
        heartOnDetailScreens();
        MainActivity activity = launcher(5, VIDEOS);
        // The wallpapers tab is built too, because a ViewPager keeps the page next to the current
        // one, so it can be awaited directly.
        assertTrue(until(() -> rows(activity, WALLPAPERS) == 1));
        assertEquals(1, rows(activity, VIDEOS));

        // The video row reacts to a view click. The wallpaper row is reached by a touch sequence
        // on its list instead, so a list-level touch listener sees it.
        row(activity, VIDEOS, 0).findViewById(R.id.relativeLayout_video_adapter).performClick();
        assertEquals(VideoPlayDetail.class.getName(), nextStarted().getComponent().getClassName());
        ((ViewPager) activity.findViewById(R.id.viewPager_favourit_fragment)).setCurrentItem(1, false);
        // One looper turn lets the tab switch settle before the tap.
        until(() -> true);
        tap(activity.findViewById(WALLPAPERS), row(activity, WALLPAPERS, 0));
        assertEquals(WallpaperDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anItemRemovedOnItsDetailScreenIsGoneOnReturn() throws Exception {
        heartOnDetailScreens();
        // Kept as a controller so the same launcher can be paused and resumed around the detail
        // visit.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        ((ViewPager) controller.get().findViewById(R.id.viewpager_main)).setCurrentItem(5, false);
        assertTrue(until(() -> rows(controller.get(), VIDEOS) == 1));

        // The launcher is paused, and the detail screen is built from the intent the row started
        // so it gets the same extras. Un-hearting there is expected to show only after the
        // launcher resumes.
        controller.pause();
        row(controller.get(), VIDEOS, 0).findViewById(R.id.relativeLayout_video_adapter).performClick();
        Robolectric.buildActivity(VideoPlayDetail.class, nextStarted()).setup().get().findViewById(R.id.image_button).performClick();
        controller.resume();

        assertTrue(until(() -> rows(controller.get(), VIDEOS) == 0));
        // The shared favourites list is emptied too, not just the view.
        assertEquals(0, Constant_Api.favourite_video_lists.size());
    }
}
