package com.wellator.letgo.view.pdview;

import android.view.View;

/**
 * Receives taps that land on the image; x and y are relative to the Drawable, not the view.
 */
public interface OnPhotoTapListener {

    /**
     * A callback receiving a tap event
     *
     * @param view view the user tapped
     * @param x    where the user tapped from the of the Drawable, as percentage of the
     *             Drawable width
     * @param y    where the user tapped from the top of the Drawable, as percentage of
     *             the Drawable height
     */
    void onPhotoTap(View view, float x, float y);
}
