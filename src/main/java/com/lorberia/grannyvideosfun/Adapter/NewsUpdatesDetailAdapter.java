/*
 * Pages through news items in a ViewPager, building one detail page per item in instantiateItem
 * and adding it straight to the container. Each page shows the featured image with a progress bar
 * until Glide finishes, plus heading, HTML description, date and view count; video items get a
 * play button that opens YouTubeStandalonePlayer, and sharing works as in the list adapter. The
 * page view itself is the key object, compared by identity in isViewFromObject and removed in
 * destroyItem.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Item.NewsList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

public class NewsUpdatesDetailAdapter extends PagerAdapter {
    private List<NewsList> news_lists;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private Util util;
    private int columnWidth;

    public NewsUpdatesDetailAdapter(List<NewsList> news_lists, Activity activity) {
        this.news_lists = news_lists;
        this.activity = activity;

        util = new Util(activity);
        columnWidth = util.getScreenWidth();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {

        // The inflater is fetched from the activity's system service on each page build and kept
        // in a field.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the page is attached later with addView, after its views
        // are filled in.
        View view = layoutInflater.inflate(R.layout.news_updates_detail_adapter, viewGroup, false);

        TextView textView_title = view.findViewById(R.id.textView_title_news_updates_detail_adapter);
        TextView textView_detail = view.findViewById(R.id.textView_detail_news_updates_detail_adapter);
        TextView textView_date = view.findViewById(R.id.textView_date_news_updates_adapter);
        TextView textView_view_count = view.findViewById(R.id.textView_view_count_news_updates_adapter);
        ImageView imageView = view.findViewById(R.id.imageView_news_updates_detail_adapter);
        ImageView imageView_video_play = view.findViewById(R.id.imageView_video_play_news_updates_detail_adapter);
        LinearLayout share_linearLayout = view.findViewById(R.id.share_linearLayout_news_updates_detail_adapter);
         // Only the image is sized here: full screen width and half of it, e.g. 1080 by 540.
         imageView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));


        // Only the exact type "video" gets a visible, clickable play button; other types hide it
        // with INVISIBLE and attach no listener.
        if (news_lists.get(position).getNews_type().equals("video")) {
            imageView_video_play.setVisibility(View.VISIBLE);
            imageView_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant_Api.isAppInstalled(activity)) {
                    // The standalone player gets the developer key, the item's video id, a start
                    // time of 0 ms, autoplay on and lightbox mode off, so it opens full screen and
                    // starts playing.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, Constant_Api.YOUR_DEVELOPER_KEY, news_lists.get(position).getNews_video_id(), 0, true, false);
                    activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "youtube application not installed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            imageView_video_play.setVisibility(View.INVISIBLE);
        }

        // Declared final so the Glide listener below can hide it.
        final ProgressBar progressBar = view.findViewById(R.id.news_updates_detail_adapter_progressbar);

        // Both listener callbacks hide the progress bar, so it goes away whether the image loads
        // or fails; returning false leaves Glide to its usual handling, such as setting the image
        // on success.
        Glide.with(activity).load(news_lists.get(position).getNews_featured_image())
                .placeholder(R.drawable.image_thum_textview_background)
                .listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);


        textView_title.setText(news_lists.get(position).getNews_heading());
        textView_detail.setText(Html.fromHtml(news_lists.get(position).getNews_description()));
        textView_date.setText(news_lists.get(position).getNews_date());
        textView_view_count.setText(news_lists.get(position).getNews_total_views());

        // Same share rule as the list adapter: permission flag first, then video URL and
        // "news_video" for video items, empty URL and "news_image" otherwise, followed by a
        // "Share" toast.
        share_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.allowPermitionExternalStorage) {
                    if (news_lists.get(position).getNews_type().equals("video")) {
                        Util.share = true;
                        util.function(news_lists.get(position).getNews_featured_image(), news_lists.get(position).getNews_video_url(), news_lists.get(position).getNews_heading(), news_lists.get(position).getNews_description(),"news_video");

                    } else {
                        Util.share = true;
                        util.function(news_lists.get(position).getNews_featured_image(), "", news_lists.get(position).getNews_heading(), news_lists.get(position).getNews_description(),"news_image");
                    }
                    Toast.makeText(activity, "Share", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The page is added to the container and returned as its own key object.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return news_lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it is cast back and removed from the pager.
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE the pager treats every page as gone on notifyDataSetChanged and
        // rebuilds them from news_lists.
        return POSITION_NONE;
    }

}
