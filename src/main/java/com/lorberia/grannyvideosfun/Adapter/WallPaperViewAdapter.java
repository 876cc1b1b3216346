/*
 * Pages through WallpaperList items in a ViewPager. Each page holds one TouchImageView that
 * Picasso fills with the item's full wallpaper image, showing a placeholder until it loads.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberia.grannyvideosfun.Item.WallpaperList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WallPaperViewAdapter extends PagerAdapter {
    /**
     * The constructor replaces this empty list with its argument, so getCount reflects the
     * caller's list.
     */
    private List<WallpaperList> wallpaper_lists = new ArrayList<>();
    private Activity activity;
    private LayoutInflater layoutInflater;

    public WallPaperViewAdapter(List<WallpaperList> wallpaper_lists, Activity activity) {
        this.wallpaper_lists = wallpaper_lists;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return wallpaper_lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.wallpaper_view_adapter, container, false);
        TouchImageView imageView_wallpaper = (TouchImageView) view.findViewById(R.id.imageView_wallpaper_view_adapter);
        Picasso.get().load(wallpaper_lists.get(position).getWallpaper_image()).placeholder(R.drawable.image_thum_textview_background).into(imageView_wallpaper);
        // The view is both added to the container and returned as the page key that
        // isViewFromObject and destroyItem rely on.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The default result keeps existing pages in place on notifyDataSetChanged rather than
     * rebuilding them.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
