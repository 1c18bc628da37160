/*
 * Fades a view in from fully transparent to opaque over the given number of milliseconds and marks
 * it visible once the fade ends.
 */
package com.wellator.letgo.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

    public static void startAlphaAnimation(final View view, int duration){

        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(duration);
        alpha.setFillAfter(true);
        // A factor of 2.5 keeps the view faint for most of the duration and brightens it sharply
        // near the end.
        alpha.setInterpolator(new AccelerateInterpolator(2.5f));
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alpha);
    }

}
