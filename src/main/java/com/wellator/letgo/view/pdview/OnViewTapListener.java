package com.wellator.letgo.view.pdview;

import android.view.View;

/**
 * Same signature as OnPhotoTapListener: the tapped view, plus x and y as percentages of the
 * Drawable width and height.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only
     * receive a callback if the user taps on the actual ImageView and not on the
     * surrounding empty space.
     *
     * @param view view the user tapped
     * @param x    where the user tapped from the of the Drawable, as percentage of the
     *             Drawable width
     * @param y    where the user tapped from the top of the Drawable, as percentage of
     *             the Drawable height
     */
    void onViewTap(View view, float x, float y);
}
