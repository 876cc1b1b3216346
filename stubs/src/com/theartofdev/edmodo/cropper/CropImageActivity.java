/*
 * Stand-in for Android-Image-Cropper, which no package registry serves: a small working cropper
 * with only the members the app calls. It cuts the centre of the image to the screen's shape.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Shows the image and a Crop button; the cropped image is written to the cache and its Uri returned.
public class CropImageActivity extends Activity {

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        Button crop = new Button(this);
        crop.setText("Crop");
        layout.addView(crop);
        layout.addView(imageView);
        setContentView(layout);
        try (InputStream input = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            source = BitmapFactory.decodeStream(input);
            if (source == null) {
                throw new IOException("Not an image");
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        imageView.setImageBitmap(source);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    // The largest centred part of the image that has the screen's aspect ratio.
    private void crop() {
        DisplayMetrics screen = getResources().getDisplayMetrics();
        int width = Math.min(source.getWidth(), source.getHeight() * screen.widthPixels / screen.heightPixels);
        int height = Math.min(source.getHeight(), source.getWidth() * screen.heightPixels / screen.widthPixels);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(width, 1), Math.max(height, 1));
        File file = new File(getCacheDir(), "cropped.jpg");
        try (OutputStream output = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, output);
        } catch (IOException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
