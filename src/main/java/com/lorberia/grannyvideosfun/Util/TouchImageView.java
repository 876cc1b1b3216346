package com.lorberia.grannyvideosfun.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers (1x to 4x) and pans with one while zoomed, by scaling
 * and moving the view itself around its top-left corner.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPivotX(0);
        setPivotY(0);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScaleX();
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                // The focus, given in the view's own coordinates, stays where it is on screen.
                float focusX = getTranslationX() + scale * detector.getFocusX();
                float focusY = getTranslationY() + scale * detector.getFocusY();
                setScaleX(scale * factor);
                setScaleY(scale * factor);
                moveTo(focusX - factor * (focusX - getTranslationX()), focusY - factor * (focusY - getTranslationY()));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            moveTo(getTranslationX() + event.getRawX() - lastX, getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // While zoomed the pager must not take the swipe.
        getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
        return true;
    }

    // Keeps the zoomed view covering its own bounds, so panning never shows empty space.
    private void moveTo(float x, float y) {
        setTranslationX(Math.max(getWidth() * (1 - getScaleX()), Math.min(0, x)));
        setTranslationY(Math.max(getHeight() * (1 - getScaleY()), Math.min(0, y)));
    }
}
