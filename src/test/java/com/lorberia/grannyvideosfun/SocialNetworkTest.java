package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.Util.Constant_Api;

import org.junit.Test;

public class SocialNetworkTest extends AppCase {

    @Test
    public void aButtonOpensItsAddress() throws Exception {
        MainActivity activity = launcher();
        ((ViewPager) activity.findViewById(R.id.viewpager_main)).setCurrentItem(6, false);
        until(() -> activity.findViewById(R.id.button_instagram_social_network) != null);

        activity.findViewById(R.id.button_instagram_social_network).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constant_Api.INSTAGRAM_URL, intent.getDataString());
    }
}
