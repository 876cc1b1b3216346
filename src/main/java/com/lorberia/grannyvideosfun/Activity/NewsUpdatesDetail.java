/*
 * Shows the news items one per page, under a toolbar whose up arrow acts as back. The pager reads
 * the shared Constant_Api.news_lists that NewsUpdatesFragment fills, so it shows whatever that
 * list holds when the screen opens.
 */
package com.lorberia.grannyvideosfun.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.lorberia.grannyvideosfun.Adapter.NewsUpdatesDetailAdapter;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;

/**
 * Pages through Constant_Api.news_lists, opened at the "position" extra.
 */
public class NewsUpdatesDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_updates_detail);
        Util.forceRTLIfSupported(getWindow(), this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_news_updates_detail);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_news_updates_detail);
        toolbar.setTitle(getResources().getString(R.string.news));
        setSupportActionBar(toolbar);
        Util.toolBarMargin(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        viewPager.setAdapter(new NewsUpdatesDetailAdapter(Constant_Api.news_lists, this));
        // The position is the index of the tapped row; with no extra the pager starts at 0, and
        // false skips the scroll animation so that page appears at once.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back and returns to whichever screen started this one, not to a fixed
        // parent.
        onBackPressed();
        return true;
    }
}
