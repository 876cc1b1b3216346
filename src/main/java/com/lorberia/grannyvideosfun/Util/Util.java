package com.lorberia.grannyvideosfun.Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.InterFace.InterstitialAdView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Helpers the screens share: screen size, tap routing, image download/share and toolbar set-up,
 * plus the static flags set by the permission answer and the share and download buttons.
 */
public class Util {

    public static boolean allowPermitionExternalStorage = false;
    public static boolean downlode = false;
    public static boolean share = false;
    public static boolean onBackPress = false;

    private Activity activity;
    private InterstitialAdView interstitialAdView;

    public Util(Activity activity) {
        this.activity = activity;
    }

    public Util(Activity activity, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.interstitialAdView = interstitialAdView;
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    // No ad is shown: the tapped position goes straight to the screen's callback.
    public void interstitialAdShow(int position) {
        interstitialAdView.position(position);
    }

    /**
     * Downloads the image off the main thread and saves it in the device's pictures; when downlode
     * was set that is all, else (share set) it is shared with the text its type carries. The flags
     * are read and cleared at the call, so each click acts once.
     */
    public void function(final String image, final String url, final String title, final String description, final String type) {
        final boolean save = downlode;
        downlode = false;
        share = false;
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... args) {
                try (InputStream input = new URL(args[0]).openStream()) {
                    return BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                String path = bitmap == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, description);
                if (path == null) {
                    Toast.makeText(activity, "Image not available", Toast.LENGTH_SHORT).show();
                } else if (save) {
                    Toast.makeText(activity, "Image saved", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                    String text = shareText(type, url, title, description);
                    if (!text.isEmpty()) {
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                    }
                    activity.startActivity(Intent.createChooser(intent, "Share image using"));
                }
            }
        }.execute(image);
    }

    // A wallpaper goes alone; home and news items carry their title and text, videos their link.
    private static String shareText(String type, String url, String title, String description) {
        String text = Html.fromHtml(description).toString().trim();
        switch (type) {
            case "home":
            case "news_video":
                return title + "\n\n" + text + "\n\n" + url;
            case "news_image":
                return title + "\n\n" + text;
            default:
                return "";
        }
    }

    public static void isOnBackPress() {
        onBackPress = true;
    }

    public static void forceRTLIfSupported(Window window, Activity activity) {
        if (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    // The theme draws under a translucent status bar, so each toolbar is pushed below it.
    public static void toolBarMargin(Activity activity, Toolbar toolbar) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            params.topMargin = activity.getResources().getDimensionPixelSize(id);
            toolbar.setLayoutParams(params);
        }
    }

    // The three up-arrows of a collapsing header blink one after another.
    public static void arrow(ImageView one, ImageView two, ImageView three) {
        ImageView[] arrows = {three, two, one};
        for (int i = 0; i < arrows.length; i++) {
            Animation blink = new AlphaAnimation(0.2f, 1.0f);
            blink.setDuration(600);
            blink.setStartOffset(200 * i);
            blink.setRepeatCount(Animation.INFINITE);
            blink.setRepeatMode(Animation.REVERSE);
            arrows[i].startAnimation(blink);
        }
    }
}
