/*
 * Lists news items in a RecyclerView with a half-height image, play marker, heading, HTML
 * description, date, view count and a share control. Tapping a row opens nothing here: it passes
 * the position to Util.interstitialAdShow, on a Util built with the InterstitialAdView callback
 * from the constructor. Sharing picks its arguments from the item's type, sending video items with
 * their video URL and image items with an empty one. Images load through Glide with a placeholder.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;
import com.lorberia.grannyvideosfun.Item.NewsList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Util;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewsUpdatesAdapter extends RecyclerView.Adapter<NewsUpdatesAdapter.ViewHolder> {

    private Activity activity;
    private List<NewsList> news_lists;
    private Util util;
    private int columnWidth;
    private InterstitialAdView interstitialAdView;

    public NewsUpdatesAdapter(List<NewsList> news_lists, Activity activity, InterstitialAdView interstitialAdView) {
        this.news_lists = news_lists;
        this.activity = activity;
        this.interstitialAdView = interstitialAdView;
        // Util gets the ad callback as well as the activity, so row taps can go through it.
        util = new Util(activity, interstitialAdView);
        columnWidth = util.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_updates_adapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Image and overlay are sized to the screen width and half of it, e.g. 720 by 360, on
        // every bind.
        holder.imageView_news_Update.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));

        // Only the exact type string "video" shows the play marker; any other value hides it with
        // INVISIBLE, which keeps its space in the layout. The type must not be null, since equals
        // is called on it.
        if (news_lists.get(position).getNews_type().equals("video")) {
            holder.imageView_newsPlay.setVisibility(View.VISIBLE);
        } else {
            holder.imageView_newsPlay.setVisibility(View.INVISIBLE);
        }

        // The whole row is the tap target, and only the position reaches Util; what follows the
        // tap is decided there.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util.interstitialAdShow(position);
            }
        });

        final NewsList newsList = news_lists.get(position);
        // Glide.with(activity) ties the request to the activity's lifecycle; the placeholder shows
        // until the featured image arrives.
        Glide.with(activity).load(newsList.getNews_featured_image()).placeholder(R.drawable.image_thum_textview_background).into(holder.imageView_news_Update);
        holder.textView_news_title.setText(news_lists.get(position).getNews_heading());
        holder.textView_news_detail.setText(Html.fromHtml(news_lists.get(position).getNews_description()));
        holder.textView_news_date.setText(news_lists.get(position).getNews_date());
        holder.textView_news_view_count.setText(news_lists.get(position).getNews_total_views());

        holder.share_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share works only once the static storage permission flag is set; video items
                // send their video URL with the tag "news_video", others send an empty URL with
                // "news_image". A "Share" toast follows either call; without permission a
                // different toast explains the refusal.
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
    }

    @Override
    public int getItemCount() {
        return news_lists.size();
    }

    /**
     * Finds the nine row views once per inflated row, so binds only set their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView_news_Update;
        private View view;
        private ImageView imageView_newsPlay;
        private TextView textView_news_title;
        private TextView textView_news_detail;
        private TextView textView_news_date;
        private TextView textView_news_view_count;
        private LinearLayout share_linearLayout;
        private RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView_news_Update = itemView.findViewById(R.id.imageView_news_Update_adapter);
            view = itemView.findViewById(R.id.view_news_Update_adapter);
            imageView_newsPlay = itemView.findViewById(R.id.imageView_newsPlay_news_update_adapter);
            textView_news_title = itemView.findViewById(R.id.tectView_news_title_news_update_adapter);
            textView_news_detail = itemView.findViewById(R.id.textView_news_detail_news_update_adapter);
            textView_news_date = itemView.findViewById(R.id.textView_news_date_news_update_adapter);
            textView_news_view_count = itemView.findViewById(R.id.textView_news_view_count_news_update_adapter);
            share_linearLayout = itemView.findViewById(R.id.share_linearLayout_news_updates_adapter);
            relativeLayout = itemView.findViewById(R.id.relativeLayout_news_updates_adapter);
        }
    }
}
