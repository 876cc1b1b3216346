/*
 * Checks the launcher's shape: seven pager pages with their tab names in order. The video page
 * shows both rows of the default /api/video answer, the first titled as the server sent it.
 */
package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Activity.MainActivity;

import org.junit.Test;

public class LauncherTest extends AppCase {

    @Test
    public void opensSevenPagesAndTheVideoPageListsTheServersRows() throws Exception {
        MainActivity activity = launcher(0, R.id.recycler_view_video);

        TabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        // Joining the names with | gives one string, so a wrong name or order shows in a single
        // comparison.
        String names = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names += tabs.getTabAt(i).getText() + "|";
        }
        assertEquals("Video|Cast & Crew|Wallpapers|Home|News|Favourite|Social network|", names);
        // The adapter count, not the tab count, proves that seven pages exist.
        assertEquals(7, ((ViewPager) activity.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        assertEquals(2, rows(activity, R.id.recycler_view_video));
        assertEquals("Granny skates", ((TextView) row(activity, R.id.recycler_view_video, 0)
                .findViewById(R.id.textView_video_title_video_adapter)).getText().toString());
    }
}
