/*
 * Builds the pages for a cast and crew tab pager: position 0 creates a CastFragment and position 1
 * a CrewFragment. The page count is whatever the caller passed to the constructor, not derived
 * from the switch.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorberia.grannyvideosfun.Fragment.CastFragment;
import com.lorberia.grannyvideosfun.Fragment.CrewFragment;

public class CastCrewTabAdapter extends FragmentPagerAdapter {

    private int Favourite_NumOfTabs;
    public Activity activity;

    public CastCrewTabAdapter(FragmentManager fm, int Favourite_NumOfTabs, Activity activity) {
        super(fm);
        this.Favourite_NumOfTabs = Favourite_NumOfTabs;
        this.activity = activity;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new CastFragment();
            case 1:
                return new CrewFragment();
                // Positions above 1 get null, so the count passed in should not exceed 2.
                default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return Favourite_NumOfTabs;
    }
}
