/*
 * Offers four watch buttons, each of which plays a Unity Ads rewarded video when one is ready. A
 * Google Mobile Ads rewarded video is loaded alongside and reloaded whenever it closes. Every tap
 * increments a per-button counter in shared preferences and calls callAdsView with the key watch1
 * to watch4. That key stores the time of the last ad start, and AppUtils.EventDateMilisecond
 * decides whether another start is allowed. A completed Unity ad, or a reward from the Google ad,
 * passes "video" and "5" to AddTransactionInfo.userAddTransaction.
 */
package com.lanrilin.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class WatchVideo_Activity extends AppCompatActivity implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;
    private   TextView watchV1;
    private TextView watchV2;
    private TextView watchV3;
    private TextView watchV4;
    /**
     * One listener instance is passed to both initialize calls, so finish events always reach the
     * same reward code.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    /**
     * These counters are static and so shared by every instance. Each tap reloads its counter from
     * preferences before incrementing, which makes the stored value the one that counts.
     */
    private static int count1;
    private static int count2;
    private static int count3;
    private static int count4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.watch_video_activity);
        // Use an activity context to get the rewarded video instance.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Set before the first load, so load and reward callbacks from that request reach this
        // activity.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        initView();

//Init Unity

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);

watchV1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Read, increment and commit. For example, a stored 4 becomes 5, and commit writes it
        // synchronously before the ad logic runs.
        count1= Money_Application.getSharedPreferences().getInt("count1",0);
            count1++;
        Money_Application.getSharedPreferences().edit().putInt("count1",count1).commit();
            callAdsView("watch1");
    }
});

watchV2.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        count2= Money_Application.getSharedPreferences().getInt("count2",0);
            count2++;
        Money_Application.getSharedPreferences().edit().putInt("count2",count2).commit();
            callAdsView("watch2");
    }
});

watchV3.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        count3= Money_Application.getSharedPreferences().getInt("count3",0);
            count3++;
        Money_Application.getSharedPreferences().edit().putInt("count3",count3).commit();
            callAdsView("watch3");
    }
});
watchV4.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        count4= Money_Application.getSharedPreferences().getInt("count4",0);
        count4++;
        Money_Application.getSharedPreferences().edit().putInt("count4",count4).commit();
        callAdsView("watch4");
    }
});

      startGame();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        ViewAnimUtils.activityExitTransitions(this);
    }

    private void initView() {
        watchV1 = findViewById(R.id.watchV1);
        watchV2 = findViewById(R.id.watchV2);
        watchV3 = findViewById(R.id.watchV3);
        watchV4 = findViewById(R.id.watchV4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Google ad pause, resume and destroy are forwarded in step with the activity lifecycle.
        rewardedVideoAd.resume(this);
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad as soon as one closes, so another can be ready for the next time.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Credits the same "video" transaction of "5" as a completed Unity ad, with watchV1 as the
        // view argument.
        AddTransactionInfo.userAddTransaction(this, "video", "5", watchV1);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void loadRewardedVideoAd() {
        // Skips the request when an ad is already loaded, so repeated calls do not replace a ready
        // ad.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(Money_Application.AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    private void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    private void startGame() {
        loadRewardedVideoAd();

    }


    private void callAdsView(String type) {
        // A stored 0 is the default for a key never written, so the first tap for each button
        // skips the time check.
        if(Money_Application.getSharedPreferences().getLong(type,0)!=0){
try {
    // When EventDateMilisecond returns true for the last start time, a new start is allowed;
    // otherwise the user is told to wait.
    if (AppUtils.EventDateMilisecond(Money_Application.getSharedPreferences().getLong(type,0))) {
        // The timestamp is written only when an ad is ready. A tap made while none is ready
        // therefore does not start a new waiting period.
        if (UnityAds.isReady()) Money_Application.getSharedPreferences().edit().putLong(type, System.currentTimeMillis()).commit();
        mShowUnityAds();
    } else {
        AppUtils.mShowDialog(this, "Next video play after 5 min", false);
    }
}catch (Exception e){
    // An exception from the time check is only logged, so that tap shows nothing.
    e.printStackTrace();
}

        }else{
            if (UnityAds.isReady()) Money_Application.getSharedPreferences().edit().putLong(type, System.currentTimeMillis()).commit();
            mShowUnityAds();
        }

    }

    private void mShowUnityAds() {
        // When no ad is ready, the SDK is initialized again with the same listener and nothing is
        // shown, so the user must tap again later.
        if (UnityAds.isReady()) {
            // Uses the placement id "rewardedVideo"; finish events for it arrive at
            // UnityAdsListener.onUnityAdsFinish.
            UnityAds.show(WatchVideo_Activity.this, "rewardedVideo");
        }else{
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);

        }
    }

    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

            Log.e("onUnityAdsReady", placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {

            Log.e("onUnityAdsStart", placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Only a COMPLETED result credits the user; skipped or errored ads add no transaction.
            if (result == UnityAds.FinishState.COMPLETED) {
                //Reward when ad is finished completely

                AddTransactionInfo.userAddTransaction(WatchVideo_Activity.this, "video", "5", watchV1);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            Log.e("onUnityAdsError", message);
        }
    }
}
