/*
 * Fetches the user's dashboard on each resume, shows the total coins, and saves the referral code,
 * spin count, UPI id, name, email and phone number to the shared preferences. Ten buttons share
 * one click handler that starts the matching screen and then applies the enter transition. The
 * last spin time from the dashboard is kept in a field and handed to the lucky spin screen, so it
 * is only as current as the last successful load.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.dashboardModel.DashBoradResponse;
import com.lanrilin.models.dashboardModel.Data;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dashboard: shows the user's coins, stores what the other screens read, and opens them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set from the dashboard's total coins on each successful load; also the anchor for the
     * offline Snackbar.
     */
    private TextView totalCoinTxt;
    /**
     * Shown before each dashboard request and dismissed in both callbacks and in the catch.
     */
    private ProgressDialog progressDialog;
    /* The last video spin's time, which the lucky wheel's timer counts from; "" when none. */
    private String lastVideoSpinTime = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        progressDialog = AppUtils.getProgressDialog(this);

        initView();
    }

    private void initView() {
        totalCoinTxt = findViewById(R.id.totalCoinTxt);
        // Each id here gets this activity as its listener, so onClick needs a case for each or the
        // click falls to the default.
        int[] buttons = {R.id.luckySpinBtn, R.id.watchVideoBtn, R.id.inviteBtn, R.id.leaderBoardBtn, R.id.myTeamBtn,
                R.id.myAccountBtn, R.id.notificationBtn, R.id.withdrawBtn, R.id.withdrawHistoryBtn, R.id.creditHistoryBtn};
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Nine ids have cases; creditHistoryBtn, the tenth registered id, reaches the default and
        // opens credit history, so a button added to the array without a case would open credit
        // history too.
        switch (view.getId()) {
            case R.id.luckySpinBtn:
                // Passes "" until a dashboard load has set a spin time, for example when the
                // button is tapped while the first request is still running.
                intent = new Intent(this, LuckySpinner_Activity.class).putExtra("date", lastVideoSpinTime);
                break;
            case R.id.watchVideoBtn:
                intent = new Intent(this, WatchVideo_Activity.class);
                break;
            case R.id.inviteBtn:
                intent = new Intent(this, InviteFriend_Activity.class);
                break;
            case R.id.leaderBoardBtn:
                intent = new Intent(this, LeaderBoard_Activity.class);
                break;
            case R.id.myTeamBtn:
                intent = new Intent(this, MyTeam_Activity.class);
                break;
            case R.id.myAccountBtn:
                intent = new Intent(this, MyAccount_Activity.class);
                break;
            case R.id.notificationBtn:
                intent = new Intent(this, Notification_Activity.class);
                break;
            case R.id.withdrawBtn:
                intent = new Intent(this, Payment_Request_Activity.class);
                break;
            case R.id.withdrawHistoryBtn:
                intent = new Intent(this, Withdraw_Activity.class);
                break;
            default:
                intent = new Intent(this, CreditHistory_Activity.class);
        }
        startActivity(intent);
        ViewAnimUtils.activityEnterTransitions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so the coins show what the other screens earned.
        userGetDashboard();
    }

    private void userGetDashboard() {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                progressDialog.show();
                EarnMoneyApi service = APIService.createService(EarnMoneyApi.class);
                Call<DashBoradResponse> call = service.userDashboard(Money_Application.getSharedPreferences().getString("userId", ""));
                call.enqueue(new Callback<DashBoradResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<DashBoradResponse> call, Response<DashBoradResponse> response) {
                        progressDialog.dismiss();
                        try {
                            // Status is matched case-insensitively; a null body on a non-2xx
                            // answer throws here and falls to the catch.
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                Data data = response.body().getData();
                                totalCoinTxt.setText(data.getTotalCoin());
                                // A null spin time is stored as "", the same value the field
                                // starts with.
                                lastVideoSpinTime = data.getLast_spin_time() == null ? "" : data.getLast_spin_time();
                                // commit writes the file synchronously, so these values are stored
                                // by the time this callback returns.
                                Money_Application.getSharedPreferences().edit()
                                        .putString("code", data.getReferralCode())
                                        .putInt("count", Integer.parseInt(data.getTotalSpin()))
                                        .putString("upi_id", data.getUpi_id())
                                        .putString("name", data.getName())
                                        .putString("email", data.getEmail())
                                        .putString("mobile_no", data.getPhoneNumber())
                                        .commit();
                            } else {
                                // The server's own message explains a non-success status.
                                AppUtils.showMessageSnackBar(MainActivity.this, response.body().getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(MainActivity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<DashBoradResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(MainActivity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The dialog was shown before the failing call, so it is closed here.
                progressDialog.dismiss();
            }
        } else {
            // Anchored to the coin text; RETRY repeats the network check and the load.
            Snackbar.make(totalCoinTxt, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            userGetDashboard();
                        }
                    }).show();
        }
    }
}
