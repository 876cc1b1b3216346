/*
 * Binds WallpaperList items to RecyclerView cells sized for two columns. Each cell has a square
 * Glide-loaded thumbnail, an overlay along the bottom, and view, download and like counts. The
 * constructor derives one column width from the screen width and a 2dp padding, and
 * onBindViewHolder applies it to every cell.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Item.WallpaperList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Util;
import com.bumptech.glide.Glide;

import java.util.List;

public class Wallpaper_Adapter extends RecyclerView.Adapter<Wallpaper_Adapter.ViewHolder> {
    private List<WallpaperList> wallpaper_list;
    private Activity activity;
    private int columnWidth;
    private Util util;

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView_wallpaper;
        TextView textView_wallpaper_view_count, textView_wallpaper_downlode, textView_Wallpaper_like;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView_wallpaper = (ImageView) itemView.findViewById(R.id.imageView_wallpaper_adapter);
            view = itemView.findViewById(R.id.view_wallpaper_adapter_list);
            textView_wallpaper_view_count = (TextView) itemView.findViewById(R.id.textView_view_count_wallpaper_adapter);
            textView_wallpaper_downlode = (TextView) itemView.findViewById(R.id.textView_wallpaper_downlode_wallpaper_adapter);
            textView_Wallpaper_like = (TextView) itemView.findViewById(R.id.textView_Wallpaper_like_wallpaper_adapter);
        }
    }

    public Wallpaper_Adapter(List<WallpaperList> wallpaper_list, Activity activity) {
        this.wallpaper_list = wallpaper_list;
        this.activity = activity;
        util = new Util(activity);
        // Two columns, 2dp padding
        final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, activity.getResources().getDisplayMetrics());
        // Four paddings are taken off the screen width before halving. On a 1080 px screen at
        // density 3 that is (1080 - 24) / 2 = 528 px per column.
        columnWidth = (int) ((util.getScreenWidth() - (padding * 4.0F)) / 2.0F);
    }

    @Override
    public Wallpaper_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_adapter_list, parent, false);
        return new Wallpaper_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Wallpaper_Adapter.ViewHolder holder, int position) {
        WallpaperList category = wallpaper_list.get(position);
        // The thumbnail is square at the column width, for example 528 by 528.
        holder.imageView_wallpaper.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
        // The overlay spans the full column width and half its height, pinned to the bottom of the
        // cell. It therefore covers the lower half of the thumbnail, for example 528 by 264.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(columnWidth, columnWidth / 2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.view.setLayoutParams(layoutParams);
        // Glide loads the item's thumb image URL here rather than the full wallpaper image, with
        // the placeholder shown until it arrives.
        Glide.with(activity).load(category.getWallpaper_image_thumb()).placeholder(R.drawable.image_thum_textview_background).into(holder.imageView_wallpaper);
        holder.textView_wallpaper_view_count.setText(wallpaper_list.get(position).getTotal_views());
        holder.textView_wallpaper_downlode.setText(wallpaper_list.get(position).getTotal_download());
        holder.textView_Wallpaper_like.setText(wallpaper_list.get(position).getTotal_likes());
    }

    @Override
    public int getItemCount() {
        return wallpaper_list.size();
    }
}
