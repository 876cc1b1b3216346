/*
 * Supplies the pages of the favourites pager: position 0 creates a FavouriteVideoFragment and
 * position 1 a FavouriteWallpaperFragment, a new instance on each getItem call. The page count
 * comes from the constructor argument, not from the switch.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorberia.grannyvideosfun.Fragment.FavouriteVideoFragment;
import com.lorberia.grannyvideosfun.Fragment.FavouriteWallpaperFragment;

public class FavouriteFragmentAdapter extends FragmentPagerAdapter {
    public Activity activity;

    int Favourite_NumOfTabs;

    public FavouriteFragmentAdapter(FragmentManager fm, int Favourite_NumOfTabs, Activity activity) {
        super(fm);
        this.Favourite_NumOfTabs = Favourite_NumOfTabs;
        this.activity = activity;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new FavouriteVideoFragment();
            case 1:
                return new FavouriteWallpaperFragment();
            default:
                // Any position other than 0 or 1 yields null, so the tab count passed in must stay
                // at 2 or below.
                return null;
        }

    }

    @Override
    public int getCount() {
        return Favourite_NumOfTabs;
    }
}
