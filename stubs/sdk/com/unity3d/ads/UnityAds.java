// Stand-in for Unity Ads (Unity Ads cannot be had here): a second after initialize its placements are ready, and
// show plays through to the listener, start then finish with COMPLETED. No ad content is shown.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = null;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener = adsListener;
            adsListener.onUnityAdsReady("rewardedVideo");
        }, 1000);
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
