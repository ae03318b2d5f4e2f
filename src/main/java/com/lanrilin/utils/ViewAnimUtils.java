package com.lanrilin.utils;

import android.app.Activity;

/**
 * The slide between screens: a new screen slides in, a closing one slides out.
 */
public class ViewAnimUtils {

    public static void activityEnterTransitions(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void activityExitTransitions(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
