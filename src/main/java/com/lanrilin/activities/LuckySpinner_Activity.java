/*
 * Runs a prize wheel screen where each spin spends one stored spin credit and a winning segment
 * grants coins, with banner, interstitial and rewarded-video ads around it. A tap on the spin
 * image or the wheel checks the shared spinCount, picks a random target segment and starts the
 * wheel. The wheel's selection callback records the coins, decrements and persists the count, then
 * shows an interstitial. The free-spin button plays a rewarded video, and when the reward arrives
 * with type set to "video_spin" a cooldown timer starts and saveTransaction asks the server for
 * the new spin total. The flag field, driven by that countdown, decides whether the free-spin
 * button plays the video or shows a wait message.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.earnmakemoney.R;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.dashboardModel.DashBoradResponse;
import com.lanrilin.rubikstudio.library.model.LuckyItem;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.LuckyWheelView;
import com.lanrilin.utils.ViewAnimUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity holding the wheel, its ads and a cooldown timer; it also receives rewarded-video
 * callbacks as that ad's listener.
 */
public class LuckySpinner_Activity extends AppCompatActivity implements RewardedVideoAdListener {

    private LinearLayout spinBar;
    private LuckyWheelView luckyWheel;
    private AdView adView;
    private RewardedVideoAd rewardedVideoAd;
    private Button freeSpBtn;
    private TextView totalSpinTxt,timerTxt;
    private CountDownTimer countDownTimer;
    private ImageView spinImg;
    /**
     * Remaining spins; static so it is shared across instances, reloaded from the "count"
     * preference in onResume and written back after each paid spin or server update.
     */
    static int spinCount;
    /**
     * Eight wheel segments built in initView; its size also bounds getRandomIndex.
     */
    List<LuckyItem> data = new ArrayList<>();

    /**
     * Coin prizes looked up as value[index - 1] for the segment index the wheel reports, so index
     * 2 pays value[1] = 10 coins.
     */
    int value[] = {1,10,20,30,40,30,20,10};

    /**
     * Marks a pending rewarded-video spin; set to "video_spin" before the video is shown and
     * cleared after a wheel result or a server reply, so onRewarded and saveTransaction act only
     * while it holds that value.
     */
    String type = "";

    /**
     * True while the free-spin button may play a video; the countdown sets it false during the
     * last hour of the cooldown and back to true when it finishes.
     */
    private Boolean flag = true;
    private  InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucky_spinner_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // Get singleton instance of RewardedVideoAd.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            // Loading starts at once so a video may be ready when the free-spin button is pressed.
            loadRewardedVideoAd();

            // Create the InterstitialAd and set the adUnitId.
            interstitialAd = new InterstitialAd(this);

            // Defined in values/strings.xml
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

            timerTxt = findViewById(R.id.timerTxt);

            // A non-empty "date" extra resumes the cooldown countdown from that value; an empty
            // one leaves the timer stopped and flag at true.
            if (!getIntent().getStringExtra("date").isEmpty()){
                mTimerStart(getIntent().getStringExtra("date"));
            }


            // initView assigns luckyWheel and freeSpBtn, which the listeners set below depend on.
            initView();
        } catch (Exception  e) {
            e.printStackTrace();
        }

        findViewById(R.id.spinImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each spin costs a credit, so with spinCount at zero a message is shown and the
                // wheel stays still.
                if (noSpinLeft()) {
                    return;
                }
                // The random segment is chosen here rather than by the wheel, so the wheel only
                // animates to it.
                int index = getRandomIndex();
                luckyWheel.startLuckyWheelWithTargetIndex(index);
            }
        });

        luckyWheel.setLuckySpinClickListener(new LuckyWheelView.LuckyItemClickListener() {
            @Override
            public void LuckyItemClickListenerClick(View view) {
                if (noSpinLeft()) {
                    return;
                }
                int index = getRandomIndex();
                luckyWheel.startLuckyWheelWithTargetIndex(index);
            }
        });


        luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Index 1 is treated as an extra spin: no coins are recorded and spinCount is left
                // unchanged, so the user keeps the spin.
                if (index!=1) {
                    Toast.makeText(getApplicationContext(), "You got " + value[index - 1] + " coins", Toast.LENGTH_SHORT).show();
                    // Sends the win to the server with the coin amount as text, e.g. index 4 sends
                    // "30".
                    AddTransactionInfo.userAddTransaction(LuckySpinner_Activity.this, "spin", value[index-1] + "", luckyWheel);
                    spinCount--;
                    totalSpinTxt.setText(spinCount + "");
                    // Persisting the decremented count lets onResume restore it when the screen
                    // returns.
                    Money_Application.getSharedPreferences().edit().putInt("count", spinCount).commit();
                    showInterstitial();
                }else {
                    Toast.makeText(getApplicationContext(), "You got "  + 1 + " extra spin", Toast.LENGTH_SHORT).show();
                }
                // Clearing type here means a reward that arrives after a wheel result no longer
                // triggers the video-spin save.
                type = "";
            }
        });

        freeSpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag decides between playing the rewarded video and the wait message; type is
                // set first because onRewarded checks it.
                if (flag){
                    type = "video_spin";
                  showRewardedVideo();
                }else {
                AppUtils.showMessageSnackBar(LuckySpinner_Activity.this,"It will be open in the next 1 hours for you.");
                }
            }
        });

        // startGame only loads the rewarded video; startIGame loads the interstitial if none is
        // loading or loaded.
        startGame();

        startIGame();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Reloading after close gives the next winning spin an interstitial ready to show.
                startIGame();
            }


        });

    }

    /*play the interstitial ad*/
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            // A missing ad triggers a new load request instead of blocking the spin result.
            startIGame();
        }
    }

    /*Start the interstitial ad*/
    private void startIGame() {
        // Skipping when an ad is loading or already loaded avoids duplicate requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void mTimerStart(String date){
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Duration comes from AppUtils.EventDateMilisecond for the given date string and ticks
            // once per second; a ParseException from it leaves any previous timer cancelled and
            // starts no new one.
            countDownTimer = new CountDownTimer(AppUtils.EventDateMilisecond(date), 1000) {
                        public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into clock fields, e.g. 3,725,000 ms gives 1
                        // h, 2 min, 5 s; hours wrap at 24.
                        long seconds = (millisUntilFinished / 1000) % 60;
                        long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                        long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                        // Whole hours left, without the 24-hour wrap, decide the branch below.
                        long hours_new = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        // With an hour or more left the display reads 00:00:00 and the free spin
                        // stays enabled; under an hour the clock shows and the button locks, e.g.
                        // 59 min 30 s left shows 00:59:30 with flag false.
                        if(hours_new > 0) {
                            timerTxt.setText("00:00:00");
                            flag = true;
                        }
                        else{
                            flag = false;
                            timerTxt.setText(twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds));
                        }
                    }

                    public void onFinish() {
                        flag = true;
                    }

                    // Pads to two digits: 0 gives "00", 7 gives "07", 12 stays "12".
                    private String twoDigitString(long number) {
                        if (number == 0) {
                            return "00";
                        }

                        if (number / 10 == 0) {
                            return "0" + number;
                        }

                        return String.valueOf(number);
                    }
                };
                countDownTimer.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /*Initialized the view*/
    private void initView() throws ParseException {
        spinBar = findViewById(R.id.spin_bar);
        luckyWheel = findViewById(R.id.luckyWheel);
        adView = findViewById(R.id.ad_view);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(request);

        // Each segment pairs a drawable with an ARGB colour int; the list order is the order
        // setData receives.
        LuckyItem data1 = new LuckyItem();
        data1.icon = R.drawable.test1;
        data1.color = -285143;
        data.add(data1);

        LuckyItem data2 = new LuckyItem();
        data2.icon = R.drawable.test2;
        data2.color = -789527;
        data.add(data2);

        LuckyItem data3 = new LuckyItem();
        data3.icon = R.drawable.test3;
        data3.color = -13652108;
        data.add(data3);

        LuckyItem data4 = new LuckyItem();
        data4.icon = R.drawable.test4;
        data4.color = -1683375;
        data.add(data4);

        LuckyItem data5 = new LuckyItem();
        data5.icon = R.drawable.test5;
        data5.color = -285143;
        data.add(data5);

        LuckyItem data6 = new LuckyItem();
        data6.icon = R.drawable.test4;
        data6.color = -13652108;
        data.add(data6);

        LuckyItem data7 = new LuckyItem();
        data7.icon = R.drawable.test3;
        data7.color = -13000216;
        data.add(data7);

        LuckyItem data8 = new LuckyItem();
        data8.icon = R.drawable.test2;
        data8.color = -3457673;
        data.add(data8);

        luckyWheel.setData(data);

        luckyWheel.setRound(22);

        freeSpBtn  = findViewById(R.id.freeSpBtn);
        totalSpinTxt = findViewById(R.id.totalSpinTxt);
        spinImg = findViewById(R.id.spinImg);

    }


    /* With no spin left the wheel stays still and says so. */
    private boolean noSpinLeft() {
        // Any positive count allows a spin; zero or a negative value blocks it.
        if (spinCount > 0) {
            return false;
        }
        AppUtils.showMessageSnackBar(this, "You have no spins left.");
        return true;
    }

    private int getRandomIndex() {
        Random rand = new Random();
        // nextInt(data.size() - 1) yields 0 to 6 for the eight segments, and the +1 shifts it to 1
        // to 7, so index 0 is never a target.
        return rand.nextInt(data.size() - 1)+1;
    }

    private int getRandomRound() {
        Random rand = new Random();
        // Returns 15 to 24 inclusive.
        return rand.nextInt(10) + 15;
    }

    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        rewardedVideoAd.resume(this);

            // Preferences hold the spin count across visits; both the label and the static counter
            // are refreshed from them each time the screen returns.
            totalSpinTxt.setText(Money_Application.getSharedPreferences().getInt("count", 0)+"");
            spinCount = Money_Application.getSharedPreferences().getInt("count", 0);

    }

    /*call on the optionItem select*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Home/Up behaves like the back button, including the timer cancel and exit
                // transition.
                onBackPressed();
                break;
        }

        // Returns true for every item, marking all menu selections as handled.
        return true;
    }

    /** Called when pausing the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Releases the rewarded-video instance and stops the timer so its ticks no longer touch
        // the views after destruction.
        rewardedVideoAd.destroy(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // finish runs after super.onBackPressed, then the custom exit animation is applied.
        finish();
        ViewAnimUtils.activityExitTransitions(LuckySpinner_Activity.this);
    }

    /*function the load the video ad*/
    private void loadRewardedVideoAd() {
        // Loads only when no video is ready, so repeated calls from the close and completion
        // callbacks do not replace a loaded video.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(Money_Application.AD_UNIT_ID,
                    new AdRequest.Builder().build());
        }
    }

    /*function the show the video ad*/
    private void showRewardedVideo() {
        // Does nothing when no video is loaded, so a press is silently ignored until loading
        // completes.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /*start the game*/
    private void startGame() {
        loadRewardedVideoAd();
    }

    private void saveTransaction() {
       if(AppUtils.isNetworkAvailable(this)) {
            try {
                EarnMoneyApi service = APIService.createService(EarnMoneyApi.class);
                // Posts a "video_spin" transaction worth "5" for the stored userId, sending an
                // empty string if none is stored.
                retrofit2.Call<DashBoradResponse> callback = service.userTransactionAdd(Money_Application.getSharedPreferences().getString("userId", ""), "video_spin", "5");
                callback.enqueue(new retrofit2.Callback<DashBoradResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<DashBoradResponse> call, Response<DashBoradResponse> response) {
                        try {
                            if(response.body().getStatus().equalsIgnoreCase("success")) {
                                // The spin total is applied only while type is still "video_spin";
                                // an empty total_spin keeps the local count, and an unparseable
                                // one falls to the catch and shows the generic error.
                                if (type.equalsIgnoreCase("video_spin")){
                                    if (!response.body().getTotal_spin().isEmpty()){
                                        // The server's total replaces the local count rather than
                                        // adding to it, then the label and spinCount are reread
                                        // from preferences so all three agree.
                                        Money_Application.getSharedPreferences().edit().putInt("count", Integer.parseInt(response.body().getTotal_spin())).commit();
                                        totalSpinTxt.setText(Money_Application.getSharedPreferences().getInt("count", 0)+"");
                                        spinCount = Money_Application.getSharedPreferences().getInt("count", 0);
                                    }
                                    type = "";
                                    }
                                AppUtils.showMessageSnackBar(LuckySpinner_Activity.this,response.body().getMessage());
                                }
                                else {
                                    AppUtils.showMessageSnackBar(LuckySpinner_Activity.this,response.body().getMessage());
                                }
                        }catch (Exception e){
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(LuckySpinner_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }
                    @Override
                    public void onFailure(Call<DashBoradResponse> call, Throwable t) {
                        // A network failure leaves an indefinite snackbar whose RETRY reruns the
                        // whole request.
                        Snackbar.make(luckyWheel, AppUtils.ERROR_MESSAGE, Snackbar.LENGTH_INDEFINITE)
                                .setAction("RETRY", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        saveTransaction();
                                    }
                                }).show();
                    }
                });
            }catch (Exception e){e.printStackTrace();}
        }else {
            // Without a connection no request is sent; RETRY checks the network again before
            // trying.
            Snackbar.make(luckyWheel, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveTransaction();
                        }
                    }).show();
        }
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
        // Reloading after close prepares the next video for the free-spin button.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Rewards count only for a video started from the free-spin button; the cooldown starts
        // from the current time formatted as yyyy-MM-dd HH:mm:ss, then the server call follows.
        if (type.equalsIgnoreCase("video_spin")){
            mTimerStart(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            saveTransaction();
         }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion also requests a new video; loadRewardedVideoAd skips it if one is already
        // loaded.
        loadRewardedVideoAd();
     }
}
