/*
 * Shows the shared wallpaper list in a swipeable pager, opened at the index given by the intent's
 * "position" extra, with an up button that acts as back. Every page comes from
 * Constant_Api.wallpaper_list, which must be filled before the activity starts.
 */
package com.lorberia.grannyvideosfun.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.lorberia.grannyvideosfun.Adapter.WallPaperViewAdapter;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;

public class WallPaperView extends AppCompatActivity
{
    private Toolbar toolbar;
    private ViewPager viewPager;
    private int selectedPosition = 0;
    private WallPaperViewAdapter wallPaperViewAdapter;
    /**
     * Every callback is empty, so registering this listener has no effect on paging.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageSelected(int position)
        {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_view);
        Util.forceRTLIfSupported(getWindow(), this);
        toolbar = (Toolbar) findViewById(R.id.wallpaper_view_toolbar);
        viewPager = (ViewPager) findViewById(R.id.wallpaper_view_adapter_viewpager);
        // An empty title leaves only the up arrow on the toolbar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        Util.toolBarMargin(WallPaperView.this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        selectedPosition = getIntent().getIntExtra("position", 0);

        wallPaperViewAdapter = new WallPaperViewAdapter(Constant_Api.wallpaper_list, this);

        viewPager.setAdapter(wallPaperViewAdapter);

        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // A limit equal to the list size keeps each built page alive, so swiping back does not
        // rebuild it; with 20 wallpapers up to 20 pages are kept on each side. ViewPager raises
        // values below 1 to its default of 1, so an empty list is accepted.
        viewPager.setOffscreenPageLimit(Constant_Api.wallpaper_list.size());

        setCurrentItem(selectedPosition);

    }

    private void setCurrentItem(int position)
    {
        // false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
}
