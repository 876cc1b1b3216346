/*
 * Lists home videos in a RecyclerView, each row showing a thumbnail, title, HTML description, a
 * play button and a share button. The constructor reads the screen width once through Util, and
 * every bind sizes the thumbnail and its overlay from it. Play starts YoutubePlayActivity with the
 * entry's video id when Constant_Api.isAppInstalled returns true; share passes the entry's image,
 * video URL, title and description to Util.function. Sharing depends on the static flags
 * Util.allowPermitionExternalStorage and Util.share.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Activity.YoutubePlayActivity;
import com.lorberia.grannyvideosfun.Item.HomeList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private Activity activity;
    private List<HomeList> home_lists = new ArrayList<>();
    private Util util;
    /**
     * Screen width from Util.getScreenWidth, read once per adapter; it becomes each thumbnail's
     * width.
     */
    private int columnWidth;


    public HomeAdapter(List<HomeList> home_lists, Activity activity) {
        this.home_lists = home_lists;
        this.activity = activity;
        util = new Util(activity);
        columnWidth = util.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image area is full width and half as tall: a width of 1080 gives 1080 by 540, and
        // integer division makes 1081 give 540 too. The overlay view gets the same size so it
        // covers the image exactly.
        holder.imageView_home.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2));

        // Picasso shows the placeholder drawable until the video image is loaded into the
        // thumbnail.
        Picasso.get().load(home_lists.get(position).getVideo_image()).placeholder(R.drawable.image_thum_textview_background).into(holder.imageView_home);

        holder.imageView_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player opens only if this check passes, and the video id travels under the
                // extra key "id". Otherwise a short toast shows the
                // youtube_application_not_installed string.
                if (Constant_Api.isAppInstalled(activity)) {
                    Intent intent = new Intent(activity, YoutubePlayActivity.class);
                    intent.putExtra("id", home_lists.get(position).getVideo_id());
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.youtube_application_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.textView_home_title.setText(home_lists.get(position).getTitle());

        // The description is parsed as HTML so its markup is rendered rather than shown as tags.
        holder.textView_home_detail.setText(Html.fromHtml(home_lists.get(position).getDescription()));

        holder.imageButton_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the static allowPermitionExternalStorage flag to have been set
                // elsewhere; without it a toast reports the refused permission. Util.share is
                // raised before Util.function runs, and "home" is passed as the last argument,
                // where the news adapters pass their own tags.
                if (Util.allowPermitionExternalStorage) {
                    Util.share = true;
                    util.function(home_lists.get(position).getVideo_image(),home_lists.get(position).getVideo_url(),home_lists.get(position).getTitle(),home_lists.get(position).getDescription(),"home");
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return home_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView_home;
        private View view;
        private ImageView imageView_play;
        private TextView textView_home_title;
        private TextView textView_home_detail;
        private ImageView imageButton_share;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView_home = itemView.findViewById(R.id.imageView_home_adapter);
            view = itemView.findViewById(R.id.view_home_adapter);
            imageView_play = itemView.findViewById(R.id.image_play_home_adapter);
            textView_home_title = itemView.findViewById(R.id.textView_tile_home_adapter);
            textView_home_detail = itemView.findViewById(R.id.textView_detail_home_adapter);
            imageButton_share = itemView.findViewById(R.id.home_adapter_image_share);

        }
    }
}
