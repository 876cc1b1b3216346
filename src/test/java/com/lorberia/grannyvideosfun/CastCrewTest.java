/*
 * Checks the Cast & Crew page. With the default answers, both tabs list their first entry. A cast
 * answer whose second entry lacks artist_name leaves the cast list without any adapter. That case
 * has no row to wait for, so it waits for the crew list and the cast request instead, then runs
 * the pending work.
 */
package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Activity.MainActivity;

import org.junit.Test;

public class CastCrewTest extends AppCase {

    /**
     * Reads a text view in the first laid-out row of the given list.
     */
    private static String text(MainActivity activity, int listId, int textId) {
        return ((TextView) row(activity, listId, 0).findViewById(textId)).getText().toString();
    }

    @Test
    public void bothTabsShowTheRowsTheServerSent() throws Exception {
        // Page 1 is Cast & Crew. launcher waits only for the cast list, so the crew list is
        // awaited next.
        MainActivity activity = launcher(1, R.id.recycler_view_cast_fragment);
        assertTrue(until(() -> rows(activity, R.id.recycler_view_crew_fragment) > 0));

        TabLayout tabs = activity.findViewById(R.id.cast_crew_tab_layout);
        assertEquals("Cast", tabs.getTabAt(0).getText());
        assertEquals("Crew", tabs.getTabAt(1).getText());
        assertEquals("Granny", text(activity, R.id.recycler_view_cast_fragment, R.id.textView_movie_character_cast_crew_adapter));
        assertEquals("Maud", text(activity, R.id.recycler_view_cast_fragment, R.id.textView_artist_name_cast_crew_adapter));
        assertEquals("Director", text(activity, R.id.recycler_view_crew_fragment, R.id.textView_role_name_crew_adapter));
        assertEquals("Hattie", text(activity, R.id.recycler_view_crew_fragment, R.id.textView_crew_name_crew_adapter));
    }

    @Test
    public void anEntryMissingAKeyLeavesTheListWithoutRows() throws Exception {
        answers.put("/api/cast", "{\"MOVIE_APP\":[{\"movie_character\":\"Granny\",\"artist_name\":\"Maud\"},{\"movie_character\":\"Bert\"}]}");
        MainActivity activity = launcher();

        // The crew rows and the cast request show both tabs have loaded, but the cast answer may
        // still be on its way.
        assertTrue(until(() -> rows(activity, R.id.recycler_view_crew_fragment) > 0 && requests.contains("/api/cast")));
        // Sleeping lets the cast response reach the app, and until(() -> true) runs one 20 ms
        // looper turn to deliver it.
        Thread.sleep(300);
        until(() -> true);
        // The list has no adapter at all, not an empty one: the bad entry drops the whole list.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view_cast_fragment)).getAdapter());
    }
}
