/*
 * Builds ViewPager pages showing a WallpaperList item's image, title, description, and view,
 * download and like counts. Tapping the image opens WallPaperView with the page position as an
 * extra. Tapping the like icon plays a bounce animation, stores the device's ANDROID_ID in
 * Constant_Api.android_id, and then calls wallpaper_like, which reads that id. wallpaper_like
 * sends a GET request and, on a success response, increments the item's like count, may update a
 * DatabaseHandler row, and calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, every page is then rebuilt and shows the new count.
 */
package com.lorberia.grannyvideosfun.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Activity.WallPaperView;
import com.lorberia.grannyvideosfun.Activity.WallpaperDetail;
import com.lorberia.grannyvideosfun.Item.WallpaperList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.DatabaseHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperDetailAdapter extends PagerAdapter {
    private String TAG = WallpaperDetail.class.getSimpleName();
    private Activity activity;
    private List<WallpaperList> wallpaper_lists;
    private LayoutInflater layoutInflater;
    /**
     * Created once per adapter from the activity and used only inside wallpaper_like.
     */
    private DatabaseHandler db;
    private Animation myAnim;

    public WallpaperDetailAdapter(List<WallpaperList> wallpaper_lists, Activity activity) {
        this.wallpaper_lists = wallpaper_lists;
        this.activity = activity;
        db = new DatabaseHandler(activity);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.wallpaper_detail_adapter, container, false);
        // The animation is loaded into the shared field on every page creation; each like listener
        // starts whatever instance the field holds at tap time.
        myAnim = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        ImageView imageView_wallpaper, imageView_like;
        TextView textView_view_count, textView_downlode, textView_like, textView_wallpaper_title, textView_wallpaper_description;
        ProgressBar progressBar;
        imageView_wallpaper = (ImageView) view.findViewById(R.id.imageView_wallpaper_detail_adapter);
        imageView_like = (ImageView) view.findViewById(R.id.imageView_like_wallpaper_detail_adapter);
        textView_view_count = (TextView) view.findViewById(R.id.textView_view_count_wallpaper_detail_adapter);
        textView_downlode = (TextView) view.findViewById(R.id.textView_downlode_wallpaper_detail_adapter);
        textView_like = (TextView) view.findViewById(R.id.textView_like_wallpaper_detail_adapter);
        textView_wallpaper_title = (TextView) view.findViewById(R.id.wallpaper_title_wallpaper_detail_adapter);
        textView_wallpaper_description = (TextView) view.findViewById(R.id.wallpaper_description_wallpaper_detail_adapter);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_wallpaper_detail_adapter);
        WallpaperList wallpaper = wallpaper_lists.get(position);
        Log.d(TAG, "info" + wallpaper_lists);
        // Glide loads the full image here. The listener hides the progress bar on both success and
        // error, and returns false so Glide still sets the result into the ImageView.
        Glide.with(activity).
                load(wallpaper.getWallpaper_image()).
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
                into(imageView_wallpaper);
        textView_view_count.setText(wallpaper_lists.get(position).getTotal_views());
        textView_downlode.setText(wallpaper_lists.get(position).getTotal_download());
        textView_wallpaper_title.setText(wallpaper_lists.get(position).getWallpaper_title());
        textView_wallpaper_description.setText(wallpaper_lists.get(position).getWallpaper_description());
        textView_like.setText(wallpaper_lists.get(position).getTotal_likes());
        imageView_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WallPaperView.class);
                // Only the integer position travels in the intent, under the key position; no
                // wallpaper data is attached.
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });
        imageView_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_like.startAnimation(myAnim);
                // This must be set before wallpaper_like runs, because that method reads
                // Constant_Api.android_id when it builds the request URL.
                Constant_Api.android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                wallpaper_like(position);
                Log.d(TAG, "android_id_info" + Constant_Api.android_id);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return wallpaper_lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }

    public void wallpaper_like(final int position) {

        // The URL is plain concatenation: the WALLPAPER_LIKE prefix, the item id, the
        // WALLPAPER_LIKE_DEVICE_ID part and then the device id.
        String myUrl = Constant_Api.WALLPAPER_LIKE + wallpaper_lists.get(position).getId() + Constant_Api.WALLPAPER_LIKE_DEVICE_ID + Constant_Api.android_id;

        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient delivers its callbacks asynchronously; a non-2xx response or a network
        // error goes to onFailure instead of onSuccess.
        client.get(myUrl, null, new AsyncHttpResponseHandler() {

            // When the response returned by REST has a successful Http response code
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String json = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The response is expected to wrap its fields in a MOVIE_APP object holding
                    // msg and success as strings. A missing key or malformed body throws
                    // JSONException, which is only printed, so no toast appears.
                    JSONObject mainObj = jsonObject.getJSONObject("MOVIE_APP");
                    String msg = mainObj.getString("msg");
                    int success = Integer.parseInt(mainObj.getString("success"));
                    // For success 1, the stored count is parsed, raised by one and written back,
                    // so "12" becomes "13". Any other value only shows the server's msg.
                    if (success == 1) {
                        int like_count = Integer.parseInt(wallpaper_lists.get(position).getTotal_likes()) + 1;
                        wallpaper_lists.get(position).setTotal_likes(String.valueOf(like_count));
                        // This lookup uses the shared Constant_Api.wallpaper_list at the same
                        // position. The stored like is updated only when checkIdWallpaper returns
                        // false for that id.
                        if (!db.checkIdWallpaper(Constant_Api.wallpaper_list.get(position).getId())) {
                            db.updateWallpaperLike(Constant_Api.wallpaper_list.get(position).getId(), position);
                        }
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every page,
                        // so the like count text shows the new value.
                        notifyDataSetChanged();
                        Log.d("wallpaper_like", String.valueOf(like_count));
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
