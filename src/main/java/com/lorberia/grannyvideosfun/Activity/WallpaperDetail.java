/*
 * Shows the shared Constant_Api.wallpaper_list in a swipeable pager, starting at the position
 * passed in the intent. The user can favourite, download, share or set the current wallpaper, and
 * every action reads the item at viewPager.getCurrentItem(). Each page shown fires a view-count
 * request; its success handler increments the in-memory count, may update the database and
 * refreshes the adapter. Setting a wallpaper runs in order: DownloadImageTask fetches the bitmap,
 * croup_storeImage writes it to the external cache and opens the crop screen, onActivityResult
 * decodes the cropped result, and set_Wallpaper applies it. The storage actions need
 * Util.allowPermitionExternalStorage, which checkPer and onRequestPermissionsResult set.
 */
package com.lorberia.grannyvideosfun.Activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Adapter.WallpaperDetailAdapter;
import com.lorberia.grannyvideosfun.Fragment.HomeFragment;
import com.lorberia.grannyvideosfun.Item.WallpaperList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.DatabaseHandler;
import com.lorberia.grannyvideosfun.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.theartofdev.edmodo.cropper.CropImage;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallpaperDetail extends AppCompatActivity {

    private Toolbar toolbar;
    private int selectedPosition;
    private ViewPager viewPager;
    private WallpaperDetailAdapter wallpaperDetailAdapter;
    private ImageButton button_favourite;
    public LinearLayout linearLayout;
    private Button button_downlode,button_set_wallpaper,button_share;
    private Util util;
    /**
     * Written by DownloadImageTask on its background thread and read back in onPostExecute. It is
     * null after a failed or undecodable download.
     */
    public Bitmap mbitmap;
    /**
     * The cache file that holds the last image sent to the cropper. onBackPressed deletes it.
     */
    private File file;
    /**
     * Set by the set-wallpaper button before its download starts and cleared once onPostExecute
     * has passed the bitmap to croup_storeImage. Only a download started from that button opens
     * the crop screen.
     */
    public boolean croup = false;
    private Uri resultUri,uri;

    /**
     * This initialiser runs while the activity is being constructed, before onCreate, and passes
     * the activity itself as the context.
     */
    DatabaseHandler db = new DatabaseHandler(WallpaperDetail.this);
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to checkPer's
     * request.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_detail);
        Util.forceRTLIfSupported(getWindow(), WallpaperDetail.this);
        util = new Util(this);
        selectedPosition = 0;

        // The intent extra overrides the default, so with no "position" extra the pager opens at
        // item 0.
        selectedPosition = getIntent().getIntExtra("position", 0);

        toolbar = (Toolbar) findViewById(R.id.toolbar_wallpaper_detail);
        viewPager = (ViewPager) findViewById(R.id.viewpager_wallpaper_detail);

        button_favourite = (ImageButton) findViewById(R.id.button_image_wallpaper_detail);
        linearLayout = (LinearLayout)findViewById(R.id.linear_layout_button_wallpaper_detail);
        button_downlode = (Button)findViewById(R.id.button_downlode_wallpaper_detail);
        button_set_wallpaper = (Button)findViewById(R.id.button_set_wallpaper_wallpaper_detail);
        button_share = (Button)findViewById(R.id.button_share_wallpaper_wallpaper_detail);
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        toolbar.setTitle(getResources().getString(R.string.wallpapers));
        // The adapter uses the same static list as the rest of the activity, so every pager
        // position is also an index into Constant_Api.wallpaper_list.
        wallpaperDetailAdapter = new WallpaperDetailAdapter(Constant_Api.wallpaper_list, this);
        viewPager.setAdapter(wallpaperDetailAdapter);
        wallpaperDetailAdapter.notifyDataSetChanged();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Util.toolBarMargin(WallpaperDetail.this, toolbar);

        // The listener is registered before the jump to the start position. Moving off page 0
        // therefore fires onPageSelected and records that view; staying on page 0 fires nothing,
        // and the check near the end of onCreate covers that case.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        setCurrentItem(selectedPosition);

        // Sets the icon for the start page; onPageSelected repeats the same check on each page
        // change.
        if (db.checkIdWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId())) {
            button_favourite.setBackgroundResource(R.drawable.ic_fav);
        } else {
            button_favourite.setBackgroundResource(R.drawable.ic_favhover);
        }

        button_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_favourite.startAnimation(myAnim);
                // When checkIdWallpaper returns true for the current id, the entry is added with
                // all its fields and the icon switches to ic_favhover. Otherwise the id is deleted
                // and the icon switches to ic_fav.
                if (db.checkIdWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId())) {
                    button_favourite.setBackgroundResource(R.drawable.ic_favhover);
                    Toast.makeText(WallpaperDetail.this, "fav", Toast.LENGTH_SHORT).show();
                    Log.d("Insert: ", "Inserting ..");

                    db.addWallpaper(new WallpaperList(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId(),Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_title(),Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_description(),Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image(),Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image_thumb(),Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getTotal_views(),Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getTotal_likes(),Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getTotal_download()));
                } else {
                    button_favourite.startAnimation(myAnim);
                    button_favourite.setBackgroundResource(R.drawable.ic_fav);
                    Toast.makeText(WallpaperDetail.this, " not fav", Toast.LENGTH_SHORT).show();
                    db.deleteWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId());
                }
            }
        });

        button_downlode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the flag the click only asks for permission, and the user must tap again
                // once it is granted.
                if (Util.allowPermitionExternalStorage) {
                    Util.downlode = true;
                    // The flag is set before util.function receives the image URL, three empty
                    // strings and the tag "wallpaper".
                    util.function(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image(), "", "", "", "wallpaper");
                    // Reports the download to the server for the page shown at click time.
                    wallpaper_downlode(viewPager.getCurrentItem());
                    Toast.makeText(WallpaperDetail.this, "download", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    checkPer();
                }

            }
        });

        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Util.allowPermitionExternalStorage) {
                    // Follows the same route as download, but with Util.share set and no server
                    // count.
                    Util.share = true;
                    util.function(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image(),"","","","wallpaper");
                    Toast.makeText(WallpaperDetail.this, "Share", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    checkPer();
                }
            }
        });


        button_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.allowPermitionExternalStorage) {
                    // Must be set before execute so that onPostExecute, on the main thread, goes
                    // on to cropping.
                    croup = true;

                    DownloadImageTask downloadImageTask = new DownloadImageTask();
                    downloadImageTask.execute(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getWallpaper_image());
                }
                else
                {
                    checkPer();
                }
            }
        });



        // onPageSelected does not run when the pager stays on item 0, so the first page's view is
        // counted here.
        if (viewPager.getCurrentItem() == 0) {
            wallpaper_view_count(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId());
        }


    }


    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
             // Every selected page, revisits included, sends one view-count request; the favourite
             // icon is then refreshed for that page.
             wallpaper_view_count(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId());

             if (db.checkIdWallpaper(Constant_Api.wallpaper_list.get(viewPager.getCurrentItem()).getId())) {
                    button_favourite.setBackgroundResource(R.drawable.ic_fav);
               } else {
                    button_favourite.setBackgroundResource(R.drawable.ic_favhover);
               }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setCurrentItem(int position) {
        // Passing false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }


    public void checkPer()
    {
        // When the permission is already held, or the device is below API 23 where permissions are
        // granted at install, the flag is set here. Otherwise a runtime request is made, and
        // onRequestPermissionsResult sets the flag.
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(WallpaperDetail.this,"android.permission.WRITE_EXTERNAL_STORAGE");

        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.WRITE_INTERNAL_STORAGE"},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            else
            {
                Util.allowPermitionExternalStorage = true;
            }
        }
        else
        {
            Util.allowPermitionExternalStorage = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Only the first result is read. An empty array, which happens when the request is
            // cancelled, counts as denied.
            boolean isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Util.allowPermitionExternalStorage = isPermissionGranted;
            if (!isPermissionGranted) {
                Toast.makeText(WallpaperDetail.this, getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                Util.allowPermitionExternalStorage = false;
            }
            HomeFragment.animation(WallpaperDetail.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns false when there is no bitmap or the write fails, and true once the crop screen has
     * been started. The crop result arrives later in onActivityResult.
     */
    private boolean croup_storeImage(Bitmap imageData) {
        // the image download failed
        if (imageData == null) {
            return false;
        }

        // get path to the external cache directory
        String iconsStoragePath = getExternalCacheDir().getAbsolutePath();

        // The name is fixed, so each crop reuses the same cache file, and any existing copy is
        // removed before writing.
        String filename = iconsStoragePath + "/Image.jpg";

        try {
            file = new File(filename);
            if (file.exists()){
                file.delete();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                // Quality 100 is the highest JPEG setting, which keeps the cropper's input close
                // to the downloaded bitmap.
                imageData.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                bos.flush();
            } finally {
                // Closing in finally releases the stream even if compression or flush throws; that
                // IOException then reaches the outer catch.
                bos.close();
            }

        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }

        // The cropper gets a file URI to the cache copy and runs as a separate activity. Its
        // result comes back to onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        uri = Uri.parse("file://" + filename);
        CropImage.activity(uri)
                .start(this);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with other request codes are ignored. A cancelled crop matches neither RESULT_OK
        // nor the error code, so it does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK){
                resultUri = result.getUri();

                try {
                    // The cropped image is read back through the content resolver, decoded, and
                    // passed straight to set_Wallpaper.
                    InputStream input = getContentResolver().openInputStream(resultUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    set_Wallpaper(bitmap);
                } catch(IOException e)
                {
                    System.out.println(e);
                }
            }

            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Exception error = result.getError();
                Toast.makeText(WallpaperDetail.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void set_Wallpaper(Bitmap bitmap)
    {
        // WallpaperManager.setBitmap replaces the system wallpaper; an IOException is shown to the
        // user as a toast with its message.
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(WallpaperDetail.this, getResources().getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(WallpaperDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void wallpaper_view_count(String id) {
        final String url = Constant_Api.WALLPAPER_VIEW+id;
        final int position = viewPager.getCurrentItem();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Counts are kept as strings. For example, "5" becomes "6". A non-numeric value
                // makes parseInt throw NumberFormatException. The entry changed is the page
                // current when the request was sent.
                int total_views = Integer.parseInt(Constant_Api.wallpaper_list.get(position).getTotal_views()) + 1;
                Constant_Api.wallpaper_list.get(position).setTotal_views(String.valueOf(total_views));

                // The database row is updated only when checkIdWallpaper returns false for the id,
                // while the in-memory count changes on every success.
                if (!db.checkIdWallpaper(Constant_Api.wallpaper_list.get(position).getId())) {
                    db.updateWallpaperView(Constant_Api.wallpaper_list.get(position).getId(),position);
                }
                // Rebinds the pages so the new count can be shown.
                wallpaperDetailAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    /**
     * The count and the database row are updated for the position captured at click time.
     */
    public void wallpaper_downlode(final int position) {
        String url = Constant_Api.WALLPAPER_DOWNLODE+Constant_Api.wallpaper_list.get(position).getId();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Uses the same string arithmetic as the view count, so "12" becomes "13". The
                // entry changed is the position passed in, even if the user has swiped since.
                int total_download = Integer.parseInt(Constant_Api.wallpaper_list.get(position).getTotal_download()) + 1;
                Constant_Api.wallpaper_list.get(position).setTotal_download(String.valueOf(total_download));

                if (!db.checkIdWallpaper(Constant_Api.wallpaper_list.get(position).getId())) {
                    db.updateWallpaperDownlode(Constant_Api.wallpaper_list.get(position).getId(),position);
                }
                wallpaperDetailAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Fetches the image on a background thread into mbitmap, then on the main thread passes it to
     * croup_storeImage when croup is set. The result travels through the field; the return value
     * is always null.
     */
    public class DownloadImageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            try {

                URL url = new URL(args[0]);

                HttpURLConnection connection  = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null for data it cannot decode, and croup_storeImage then
                // returns false just as it does for a failed download.
                mbitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return null;

            } catch (IOException e) {
                // A failed download leaves no bitmap, so no earlier image is cropped.
                mbitmap = null;

                return null;
            }
        }

        @Override
        protected void onPostExecute(String url) {
            if (croup) {
                croup_storeImage(mbitmap);
                // Reset so that a later task does not crop unless the button sets the flag again.
                croup = false;
            }
            super.onPostExecute(url);
        }
    }

    @Override
    public void onBackPressed() {

        // Removes the cache copy made for cropping. file stays null when no crop was started in
        // this activity.
        if(file != null) {
            if(file.exists()) {
                file.delete();
            }
        }

        Util.isOnBackPress();
        super.onBackPressed();
    }

}
