package com.lorberia.grannyvideosfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorberia.grannyvideosfun.Activity.MainActivity;
import com.lorberia.grannyvideosfun.Activity.WallPaperView;
import com.lorberia.grannyvideosfun.Activity.WallpaperDetail;
import com.lorberia.grannyvideosfun.Item.WallpaperList;
import com.lorberia.grannyvideosfun.Util.Constant_Api;
import com.lorberia.grannyvideosfun.Util.DatabaseHandler;
import com.lorberia.grannyvideosfun.Util.TouchImageView;
import com.lorberia.grannyvideosfun.Util.Util;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WallpaperTest extends AppCase {

    private WallpaperDetail detail(int position) {
        for (String id : new String[]{"1", "2"}) {
            Constant_Api.wallpaper_list.add(new WallpaperList(id, "Wallpaper " + id, "About " + id, image("w" + id), image("t" + id), "5", "41", "9"));
        }
        Intent intent = new Intent(app, WallpaperDetail.class).putExtra("position", position);
        return Robolectric.buildActivity(WallpaperDetail.class, intent).setup().get();
    }

    @Test
    public void aTapOnTheGridOpensTheDetailAtThatWallpaper() throws Exception {
        MainActivity activity = launcher(2, R.id.recycler_view_wallpaper_fragment);

        tap(activity.findViewById(R.id.recycler_view_wallpaper_fragment), row(activity, R.id.recycler_view_wallpaper_fragment, 1));
        Intent intent = nextStarted();
        assertEquals(1, intent.getIntExtra("position", -1));
        WallpaperDetail detail = Robolectric.buildActivity(WallpaperDetail.class, intent).setup().get();
        assertEquals("Pie day", ((TextView) detail.findViewById(R.id.wallpaper_title_wallpaper_detail_adapter)).getText().toString());
        assertTrue(until(() -> requests.contains("/api/wallpaper_view?id=2")));
    }

    @Test
    public void aLikeCountsOnlyWhenTheServerSaysSuccess() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device7");
        answers.put("/api/wallpaper_like", "{\"MOVIE_APP\":{\"msg\":\"Liked\",\"success\":\"1\"}}");
        WallpaperDetail detail = detail(0);

        detail.findViewById(R.id.imageView_like_wallpaper_detail_adapter).performClick();
        assertTrue(until(() -> "Liked".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(requests.contains("/api/wallpaper_like?id=1&device_id=device7"));
        assertEquals("42", Constant_Api.wallpaper_list.get(0).getTotal_likes());

        answers.put("/api/wallpaper_like", "{\"MOVIE_APP\":{\"msg\":\"Already liked\",\"success\":\"0\"}}");
        detail.findViewById(R.id.imageView_like_wallpaper_detail_adapter).performClick();
        assertTrue(until(() -> "Already liked".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("42", Constant_Api.wallpaper_list.get(0).getTotal_likes());
    }

    @Test
    public void theHeartTogglesTheFavourite() {
        WallpaperDetail detail = detail(1);
        DatabaseHandler db = new DatabaseHandler(app);

        detail.findViewById(R.id.button_image_wallpaper_detail).performClick();
        assertEquals("Wallpaper 2", db.getAllWallpaper().get(0).getWallpaper_title());
        detail.findViewById(R.id.button_image_wallpaper_detail).performClick();
        assertTrue(db.checkIdWallpaper("2"));
    }

    @Test
    public void downloadSavesTheImageAndIsCounted() throws Exception {
        Util.allowPermitionExternalStorage = true;
        WallpaperDetail detail = detail(0);

        detail.findViewById(R.id.button_downlode_wallpaper_detail).performClick();
        assertTrue(until(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(until(() -> "10".equals(Constant_Api.wallpaper_list.get(0).getTotal_download())));
        assertTrue(requests.contains("/api/wallpaper_download?id=1"));
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void setWallpaperCropsTheImageAndHandsItToTheWallpaperManager() throws Exception {
        Util.allowPermitionExternalStorage = true;
        WallpaperDetail detail = detail(0);

        detail.findViewById(R.id.button_set_wallpaper_wallpaper_detail).performClick();
        Intent[] crop = new Intent[1];
        assertTrue(until(() -> (crop[0] = nextStarted()) != null));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop[0]).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(detail).receiveResult(crop[0], Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(app.getString(R.string.set_wallpaper), ShadowToast.getTextOfLatestToast());

        // A later download that fails crops nothing, not the image kept from the one before.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Constant_Api.wallpaper_list.set(0, new WallpaperList("1", "Gone", "", "http://127.0.0.1:" + closed.getLocalPort() + "/w1.jpg", "", "5", "41", "9"));
        detail.findViewById(R.id.button_set_wallpaper_wallpaper_detail).performClick();
        AtomicBoolean queuedAfter = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> queuedAfter.set(true));
        assertTrue(until(queuedAfter::get));
        assertNull(nextStarted());
    }

    @Test
    public void withoutThePermissionEachActionAsksAndARefusalIsShown() {
        WallpaperDetail detail = detail(0);

        detail.findViewById(R.id.button_share_wallpaper_wallpaper_detail).performClick();
        assertEquals(101, shadowOf(detail).getLastRequestedPermission().requestCode);
        detail.onRequestPermissionsResult(101, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.cannot_use_save_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(Util.allowPermitionExternalStorage);
    }

    @Test
    public void aTapOnTheImageOpensTheFullScreenViewThatPinchZooms() {
        detail(1).findViewById(R.id.imageView_wallpaper_detail_adapter).performClick();
        Intent intent = nextStarted();
        assertEquals(1, intent.getIntExtra("position", -1));
        WallPaperView view = Robolectric.buildActivity(WallPaperView.class, intent).setup().get();

        TouchImageView image = view.findViewById(R.id.imageView_wallpaper_view_adapter);
        long now = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(pinch(now, MotionEvent.ACTION_DOWN, 1, 60));
        image.dispatchTouchEvent(pinch(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 60));
        for (int i = 1; i <= 5; i++) {
            image.dispatchTouchEvent(pinch(now + 20 * i, MotionEvent.ACTION_MOVE, 2, 60 + 20 * i));
        }
        assertTrue(image.getScaleX() > 1.5f);
    }

    // Two fingers on a horizontal line through the middle of the screen, spread from its centre.
    private static MotionEvent pinch(long time, int action, int fingers, int spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 160 - spread * 2 : 160 + spread * 2;
            coords[i].y = 240;
        }
        return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
