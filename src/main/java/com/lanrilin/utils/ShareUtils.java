package com.lanrilin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the invite to one app; where that app is not installed, its store page opens instead.
 */
public class ShareUtils {

    public static void shareWhatsapp(Activity activity, String message, String url) {
        share(activity, "com.whatsapp", message);
    }

    /* Facebook takes no text from other apps, only the link. */
    public static void shareFacebook(Activity activity, String message, String url) {
        share(activity, "com.facebook.katana", url);
    }

    public static void shareinstagram(Activity activity, String message, String url) {
        share(activity, "com.instagram.android", message);
    }

    private static void share(Activity activity, String packageName, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setPackage(packageName);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
    }
}
