/*
 * Sets up the launcher screen: one tab per string in pageTitles, a ViewPager whose adapter is
 * given the same count, and two listeners that keep the selected tab and the shown page in step.
 * It then records in Util.allowPermitionExternalStorage whether writing to external storage is
 * allowed. That happens at once when the permission is already granted, or later in
 * onRequestPermissionsResult once the user answers the request dialog.
 */
package com.lorberia.grannyvideosfun.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lorberia.grannyvideosfun.Adapter.ViewPagerAdapter;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Util;

/**
 * The launcher: seven tab pages in ViewPagerAdapter's order. It asks for the storage permission
 * on start, so sharing works on every page.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so both
     * sites must use this same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 101;
    /**
     * The array order sets the tab order, and its length is the page count handed to the adapter,
     * so tabs and adapter pages share one count.
     */
    private final int[] pageTitles = {R.string.video, R.string.cast_and_crew, R.string.wallpapers, R.string.home,
            R.string.news, R.string.favourite, R.string.social_network};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Util.forceRTLIfSupported(getWindow(), this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_main);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_main);
        for (int title : pageTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), pageTitles.length, this));
        // The listeners work in both directions: swiping the pager moves the tab indicator, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // When the permission is already granted, no dialog shows; otherwise the flag keeps its
        // current value until the result callback runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Util.allowPermitionExternalStorage = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty grantResults, as for a cancelled request, counts as denied; only the first
            // entry is read because a single permission was requested.
            Util.allowPermitionExternalStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
