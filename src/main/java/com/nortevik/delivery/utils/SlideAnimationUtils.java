/*
 * Plays view animations loaded from animation resources. Each public method picks one slide or
 * fade resource and passes it, with the context and view, to a single private helper that loads
 * and starts it. No state is kept, so the methods can be called in any order, and each call starts
 * its animation on the view at once.
 */
package com.nortevik.delivery.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nortevik.delivery.R;

public class SlideAnimationUtils {

    public static void slideInFromLeft(Context cnt, View v) {
        runSimpleAnimation(cnt, v, R.anim.enter_from_left);
    }

    public static void slideOutToLeft(Context cnt, View v) {
        runSimpleAnimation(cnt, v, R.anim.exit_to_left);
    }

    public static void slideInFromRight(Context cnt, View v) {
        runSimpleAnimation(cnt, v, R.anim.enter_from_right);
    }

    public static void slideOutToRight(Context cnt, View v) {
        runSimpleAnimation(cnt, v, R.anim.exit_to_right);
    }

    public static void slideInFromBottom(Context cnt, View v) {
        runSimpleAnimation(cnt, v, R.anim.enter_from_bottom);
    }

    public static void slideOutToBottom(Context cnt, View v) {
        runSimpleAnimation(cnt, v, R.anim.exit_from_bottom);
    }

    public static void slideFadeIn(Context cnt, View v) {
        runSimpleAnimation(cnt, v, R.anim.fadein);
    }

    /**
     * Method that manages simple animation according to params
     *
     * @param context context
     * @param v       A view to animate
     * @param resID   The animation resource id.
     */
    private static void runSimpleAnimation(Context context, View v, int resID) {
        // The resource is inflated again on every call, so each start gets a fresh Animation
        // object instead of one shared between views.
        Animation animation = AnimationUtils.loadAnimation(context, resID);
        v.startAnimation(animation);
    }
}
