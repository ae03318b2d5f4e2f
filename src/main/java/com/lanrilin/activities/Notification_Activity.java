/*
 * Lists the user's notifications in a ListView and shows a no-record label instead when the server
 * reports a status other than "success". onCreate sets the layout and looks up both views.
 * onResume calls userGetNotificationList, so the list is requested again each time the screen
 * comes to the front. Retrofit converts the reply into a NotificationResponse, whose data is
 * handed to a new NotificationAdapter.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.adapters.NotificationAdapter;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.notificationModel.NotificationResponse;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification_Activity extends AppCompatActivity
{
    /**
     * Bound to creditHistoryList in the credit_history_activity layout; here it holds notification
     * rows and also anchors the offline snackbar.
     */
    private ListView creditHistoryList;
    private ProgressDialog progressDialog;
    /**
     * Shown in place of the list when the status is not "success".
     */
    private TextView noRecordTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_history_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = AppUtils.getProgressDialog(this);

        // Only looks up views; loading waits for onResume, which runs after onCreate.
        initView();
    }

    private void initView()
    {
        creditHistoryList = findViewById(R.id.creditHistoryList);
        noRecordTxt = findViewById(R.id.no_record_txt);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs the default back handling, then finish, then the shared exit animation.
        finish();
        ViewAnimUtils.activityExitTransitions(this);
    }

    @Override
    protected void onResume()
    {
        // Requests the list on first display and again on every return to this screen.
        super.onResume();
        userGetNotificationList();
    }

    /*
     * user notification list api
     */
    private void userGetNotificationList()
    {
        // With no network nothing is sent; an indefinite snackbar offers RETRY, which calls this
        // method again and rechecks the network.
        if (AppUtils.isNetworkAvailable(this))
        {
            try
            {
                progressDialog.show();

                EarnMoneyApi service = APIService.createService(EarnMoneyApi.class);

                // Sends the stored userId, empty when absent, together with the fixed arguments
                // "0" and "10000".
                Call<NotificationResponse> call = service.userNotificationList(Money_Application.getSharedPreferences().getString("userId", ""), "0", "10000");
                call.enqueue(new Callback<NotificationResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response)
                    {
                        progressDialog.dismiss();

                        try
                        {
                            // Only a status of "success", in any letter case, shows the list; any
                            // other status shows the empty message. A null body throws, a message
                            // shows and the views stay unchanged.
                            if (response.body().getStatus().equalsIgnoreCase("success"))
                            {
                                noRecordTxt.setVisibility(View.GONE);
                                creditHistoryList.setVisibility(View.VISIBLE);
                                // A new adapter is set on every successful load, replacing the
                                // rows shown before.
                                creditHistoryList.setAdapter(new NotificationAdapter(response.body().getData(), Notification_Activity.this));
                            }else{
                                noRecordTxt.setVisibility(View.VISIBLE);
                                creditHistoryList.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(Notification_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationResponse> call, Throwable t) {
                        // Reached on network or conversion errors; the list and label keep their
                        // previous visibility.
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(Notification_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
                // If building or enqueuing the call throws, the dialog shown above is closed here.
                progressDialog.dismiss();
            }
        } else {
            Snackbar.make(creditHistoryList, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userGetNotificationList();
                }
            }).show();
        }
    }
}
