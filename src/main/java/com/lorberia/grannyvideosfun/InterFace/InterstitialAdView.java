package com.lorberia.grannyvideosfun.InterFace;

/**
 * Receives the position of a tapped list item; each screen opens its detail view from here.
 */
public interface InterstitialAdView {
    void position(int pos);
}
