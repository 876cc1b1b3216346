/*
 * Supplies ViewPager pages, one per VideoList item, each showing a half-height thumbnail, title,
 * duration, view count and an HTML description. instantiateItem inflates a fresh page, fills it
 * from the list, adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares against that key and destroyItem removes it. A progress bar stays
 * visible until Glide finishes or fails the thumbnail load. The play button opens the video in the
 * YouTube standalone player when Constant_Api.isAppInstalled returns true, and otherwise shows a
 * short toast.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

public class VideoPlaydetailAdapter extends PagerAdapter {
    private String TAG = VideoPlaydetailAdapter.class.getSimpleName();
    private Activity activity;
    private List<VideoList> video_lists;
    private LayoutInflater layoutInflater;
    private Util util;
    /**
     * Screen width from Util, read once in the constructor; each page uses it as the thumbnail
     * width and half of it as the height.
     */
    private int columnWidth;

    public VideoPlaydetailAdapter(List<VideoList> video_lists, Activity activity) {
        this.video_lists = video_lists;
        this.activity = activity;
        util = new Util(activity);
        columnWidth = util.getScreenWidth();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated with attachToRoot false, so it joins the container only through the
        // explicit addView at the end of this method.
        View view = layoutInflater.inflate(R.layout.video_play_detail_adapter, container, false);
        TextView textView_video_title, textView_video_detail, textView_video_duration, textView_video_view_count;
        ImageView imageView_video, imageView_video_play;
        ProgressBar progressBar;
        View view_overlay;
        textView_video_title = (TextView) view.findViewById(R.id.textView_video_title_video_play_detail_adapter);
        textView_video_detail = (TextView) view.findViewById(R.id.textView_video_detail_video_play_detail_adapter);
        textView_video_duration = (TextView) view.findViewById(R.id.textView_video_duration_video_play_detail_adapter);
        textView_video_view_count = (TextView) view.findViewById(R.id.textView_video_view_count_video_play_detail_adapter);
        imageView_video = (ImageView) view.findViewById(R.id.imageView_video_video_play_detail_adapter);
        imageView_video_play = (ImageView) view.findViewById(R.id.imageView_video_play_video_play_detail_adapter);
        view_overlay = view.findViewById(R.id.view_video_play_detail_adapter);
        progressBar = (ProgressBar) view.findViewById(R.id.video_play_detail_adapter_progressbar);
        VideoList videoList = video_lists.get(position);
        Log.d(TAG, "info" + video_lists);
        // With a width of 1080, the thumbnail and the overlay both become 1080 by 540, so the
        // overlay covers the image exactly.
        imageView_video.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));
        view_overlay.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));
        // Both listener callbacks hide the progress bar, so it disappears on success and on error
        // alike. Returning false leaves Glide to put the image or error result into the target
        // itself.
        Glide.with(activity).load(videoList.getVideo_thumbnail_b()).
                placeholder(R.drawable.image_thum_textview_background).
                listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).
                into(imageView_video);
        textView_video_title.setText(video_lists.get(position).getVideo_title());
        textView_video_duration.setText(video_lists.get(position).getVideo_duration());
        textView_video_view_count.setText(video_lists.get(position).getTotal_views());
        // Html.fromHtml turns markup in the description into styled text instead of showing the
        // tags literally.
        textView_video_detail.setText(Html.fromHtml(video_lists.get(position).getVideo_description()));
        imageView_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Api.isAppInstalled(activity)) {
                    // Builds an intent that starts the item's video from 0 ms, with autoplay on
                    // and lightbox mode off, using the developer key from Constant_Api.
                    Intent lVideoIntent = YouTubeStandalonePlayer.createVideoIntent(activity,
                            Constant_Api.YOUR_DEVELOPER_KEY,
                            video_lists.get(position).getVideo_id(),
                            0, true, false
                    );
                    activity.startActivity(lVideoIntent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.youtube_application_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // PagerAdapter requires the page to be added here; destroyItem removes this same view when
        // the pager drops the page.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return video_lists.size();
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
     * Returning POSITION_NONE makes the pager destroy and rebuild every page whenever
     * notifyDataSetChanged is called, so changed list contents always show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
