/*
 * Shows the shared video list in a swipeable pager, opened at the index given by the intent's
 * "position" extra, with a favourite toggle and a share action for whichever page is current. The
 * pager, the favourite button, the share action and the view counter all read
 * Constant_Api.video_lists at the pager's current index, so that list must be filled and hold that
 * index before the activity starts. Each time a page becomes current, a view is reported to the
 * server and, on success, the in-memory count is raised and the adapter refreshed. The favourite
 * icon is recomputed from DatabaseHandler on each page change.
 */
package com.lorberia.grannyvideosfun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorberia.grannyvideosfun.Adapter.VideoPlaydetailAdapter;
import com.lorberia.grannyvideosfun.Item.VideoList;
import com.lorberia.grannyvideosfun.R;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.DatabaseHandler;
import com.lorberia.grannyvideosfun.Util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class VideoPlayDetail extends AppCompatActivity
{
    /**
     * Index read from the intent in onCreate; 0 when the extra is absent.
     */
    private int selectedPosition = 0;
    private ViewPager viewPager;
    private VideoPlaydetailAdapter videoPlaydetailAdapter;
    private ImageButton imageButton;
    private ImageView imageView_share;
    private Toolbar toolbar;
    /**
     * Built with the activity as context when the activity object is created, then shared by the
     * page listener, the favourite button and the view-count callback.
     */
    DatabaseHandler db = new DatabaseHandler(VideoPlayDetail.this);

    /**
     * Fires on swipes and on the first jump in onCreate when that jump leaves page 0, so each page
     * that becomes current triggers one view report.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageSelected(int position)
        {
                video_view_count();
            // The icon follows the same checkIdVideo result the click handler tests: true shows
            // ic_fav, false shows ic_favhover.
            if (db.checkIdVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId()))
            {
                imageButton.setBackgroundResource(R.drawable.ic_fav);
            } else
            {
                imageButton.setBackgroundResource(R.drawable.ic_favhover);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_detail);
        Util.forceRTLIfSupported(getWindow(), this);
        selectedPosition = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.video_play_detail_viewpager);

        imageButton = (ImageButton) findViewById(R.id.image_button);
        imageView_share = (ImageView) findViewById(R.id.video_share);
        toolbar = (Toolbar) findViewById(R.id.video_play_detail_toolbar);
        toolbar.setTitle(getResources().getString(R.string.video));

        // The adapter receives Constant_Api.video_lists; video_view_count edits entries of that
        // list and then calls notifyDataSetChanged on this adapter.
        videoPlaydetailAdapter = new VideoPlaydetailAdapter(Constant_Api.video_lists, VideoPlayDetail.this);
        videoPlaydetailAdapter.notifyDataSetChanged();
        viewPager.setAdapter(videoPlaydetailAdapter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        Util.toolBarMargin(VideoPlayDetail.this, toolbar);

        // Registered before setCurrentItem so that opening at a nonzero index fires onPageSelected
        // and its view report.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        setCurrentItem(selectedPosition);

        // Needs an entry at the current index; an empty list with the default position 0 fails
        // here.
        if (db.checkIdVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId()))
        {
            imageButton.setBackgroundResource(R.drawable.ic_fav);
        } else
        {
            imageButton.setBackgroundResource(R.drawable.ic_favhover);
        }
        imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                imageButton.startAnimation(myAnim);
                // A true result adds a VideoList copied field by field from the current item and
                // switches to ic_favhover; false deletes by id and switches to ic_fav, so each
                // click flips the icon set by onPageSelected.
                if (db.checkIdVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId()))
                {
                    imageButton.setBackgroundResource(R.drawable.ic_favhover);
                    Toast.makeText(VideoPlayDetail.this, "favourite", Toast.LENGTH_SHORT).show();
                    Log.d("Insert: ", "Inserting ..");
                    db.addVideo(new VideoList(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_title(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_url(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_id(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_thumbnail_b(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_thumbnail_s(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_duration(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_description(), Constant_Api.video_lists.get(viewPager.getCurrentItem()).getTotal_views()));
                } else
                {
                    imageButton.startAnimation(myAnim);
                    imageButton.setBackgroundResource(R.drawable.ic_fav);
                    Toast.makeText(VideoPlayDetail.this, " not favourite", Toast.LENGTH_SHORT).show();
                    db.deleteVideo(Constant_Api.video_lists.get(viewPager.getCurrentItem()).getId());
                }
            }
        });

        imageView_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Shares the current video's URL as plain text through the system chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, Constant_Api.video_lists.get(viewPager.getCurrentItem()).getVideo_url());
                startActivity(Intent.createChooser(share, "Share link using"));
                Toast.makeText(VideoPlayDetail.this, "video_share", Toast.LENGTH_SHORT).show();
            }
        });

        // ViewPager does not call onPageSelected when the requested item equals the current one,
        // so opening at index 0 would report no view without this call.
        if (viewPager.getCurrentItem() == 0)
        {
                video_view_count();
        }
    }

    private void setCurrentItem(int position)
    {
        // false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    // Reports a view of the current video to the server and bumps its local view count
    public void video_view_count()
    {
        // Captured before the request so the response updates the video that was current when it
        // was sent, even if the user has swiped since.
        final int position = viewPager.getCurrentItem();
        String url = Constant_Api.VIDEO_VIEWS + Constant_Api.video_lists.get(position).getId();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // Total views is kept as a decimal string; for example "41" is parsed, becomes 42
                // and is written back as "42".
                int previous_view_count = Integer.parseInt(Constant_Api.video_lists.get(position).getTotal_views());
                int final_view_count = previous_view_count + 1;
                Constant_Api.video_lists.get(position).setTotal_views(String.valueOf(final_view_count));
                // The database is only updated when checkIdVideo returns false for this id;
                // updateVideoView gets the id and the list index.
                if (!db.checkIdVideo(Constant_Api.video_lists.get(position).getId()))
                {
                    db.updateVideoView(Constant_Api.video_lists.get(position).getId(), position);
                }
                // Redraws the pages so the raised count is shown.
                videoPlaydetailAdapter.notifyDataSetChanged();
                Log.d("value", String.valueOf(final_view_count));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {

            }
        });
    }
}
