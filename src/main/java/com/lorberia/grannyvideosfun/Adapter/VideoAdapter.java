/*
 * Binds a list of VideoList items to RecyclerView rows, each showing a title over a thumbnail that
 * Picasso loads. The constructor builds one Util from the activity and the InterstitialAdView and
 * caches its screen width. onBindViewHolder uses that width to size every thumbnail and its
 * overlay at full width and half that height. Tapping a row hands the bound position to that
 * Util's interstitialAdShow, so what a tap leads to is decided there.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;
import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private List<VideoList> video_lists;
    private Activity activity;
    private int columnWidth;
    private InterstitialAdView interstitialAdView;
    private Util util;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;
        private RoundedImageView imageView_video;
        private TextView textView_video_title;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView_video = (RoundedImageView) itemView.findViewById(R.id.imageView_video_adapter);
            view = itemView.findViewById(R.id.view_video_adapter);
            textView_video_title = (TextView) itemView.findViewById(R.id.textView_video_title_video_adapter);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_video_adapter);
        }
    }

    public VideoAdapter(List<VideoList> video_lists, Activity activity, InterstitialAdView interstitialAdView) {
        this.video_lists = video_lists;
        this.activity = activity;
        this.interstitialAdView = interstitialAdView;
        util = new Util(activity, interstitialAdView);
        // The width is read once here, so a width of 1080 gives every thumbnail 1080 by 540 in
        // onBindViewHolder.
        columnWidth = util.getScreenWidth();
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adapter_list, parent, false);
        return new VideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoAdapter.ViewHolder holder, final int position) {
        holder.textView_video_title.setText(video_lists.get(position).getVideo_title());
        // The image and the overlay view get the same size, so the overlay covers the thumbnail
        // exactly.
        holder.imageView_video.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));
        // The placeholder drawable stays visible until the download finishes or fails.
        Picasso.get().load(video_lists.get(position).getVideo_thumbnail_b()).placeholder(R.drawable.image_thum_textview_background).into(holder.imageView_video);
        // The listener is replaced on each bind, so a recycled holder reports the position it
        // currently shows rather than an earlier one.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.interstitialAdShow(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return video_lists.size();
    }
}
