/*
 * Maps tab positions to new fragment instances for a ViewPager, with the tab count passed in by
 * the caller.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorberia.grannyvideosfun.Fragment.CastCrewFragment;
import com.lorberia.grannyvideosfun.Fragment.FavouriteFragment;
import com.lorberia.grannyvideosfun.Fragment.HomeFragment;
import com.lorberia.grannyvideosfun.Fragment.NewsUpdatesFragment;
import com.lorberia.grannyvideosfun.Fragment.SocialNetworkFragment;
import com.lorberia.grannyvideosfun.Fragment.VideoFragment;
import com.lorberia.grannyvideosfun.Fragment.WallpaperFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * This is the number of pages reported by getCount. getItem only has fragments for positions 0
     * to 6, and any other position yields null.
     */
    private int mNumOfTabs;
    Activity activity;

    public ViewPagerAdapter(FragmentManager fm, int NumOfTabs, Activity activity) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold a
        // fragment for that position, so each fragment is normally created once and then reused.
        switch (position) {
            case 0:
                return new VideoFragment();
            case 1:
                return new CastCrewFragment();
            case 2:
                return new WallpaperFragment();
            case 3:
                return new HomeFragment();
            case 4:
                return new NewsUpdatesFragment();
            case 5:
                return new FavouriteFragment();
            case 6:
                return new SocialNetworkFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
