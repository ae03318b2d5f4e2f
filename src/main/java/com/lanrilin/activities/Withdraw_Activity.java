/*
 * Lists the user's past withdrawals and lets them request a new one from a bottom sheet. The
 * history is fetched on every onResume through userWithdrawList, using the stored "userId", and
 * shown with NotificationAdapter, or replaced by a no-records text when the status is not
 * "success". The request button toggles the sheet, and the sheet's submit control checks the
 * amount, passes it to AddTransactionInfo.userAddTransaction as type "withdraw", then closes the
 * sheet. initView must run before the listeners in onCreate, because they use the button, the
 * sheet and its widgets.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class Withdraw_Activity extends AppCompatActivity {
    /**
     * Toggles the bottom sheet and is also passed to userAddTransaction with the entered amount.
     */
    private Button withdrawReqBtn;

    /*Widgets*/
    private ListView creditHistoryList;
    private TextView noRecordTxt;
    private ProgressDialog progressDialog;
    private EditText useramountEdit;
    /**
     * Built once in initView and reused for every open and close, so the amount field keeps its
     * text between openings.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The sheet's submit control, a LinearLayout used as a button.
     */
    private LinearLayout signUpBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdra_history_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = AppUtils.getProgressDialog(Withdraw_Activity.this);
        initView();


        withdrawReqBtn.setOnClickListener(v -> {

            // Tapping the request button while the sheet is open closes it; tapping again reopens
            // it.
            if (bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            } else {
                bottomSheetDialog.show();
            }
        });


        signUpBtn.setOnClickListener(v -> {
            // Blank input is checked first so it gets its own message before the amount rule is
            // applied.
            if (!useramountEdit.getText().toString().isEmpty()) {
                // "30" is sent, "29" or "30.5" shows the message.
                if (AppUtils.isWithdrawAmount(useramountEdit.getText().toString())) {
                    AddTransactionInfo.userAddTransaction(Withdraw_Activity.this, "withdraw"
                            , useramountEdit.getText().toString(), withdrawReqBtn);
                    // The sheet closes as soon as userAddTransaction returns; the typed amount is
                    // not cleared.
                    bottomSheetDialog.dismiss();
                } else {
                    AppUtils.showMessageSnackBar(Withdraw_Activity.this, "Withdraw an amount should be 30.");
                }
            } else {
                AppUtils.showMessageSnackBar(Withdraw_Activity.this, "Please enter withdraw amount");
            }
        });

    }

    /* initialize views here*/
    private void initView() {

        creditHistoryList = findViewById(R.id.creditHistoryList);
        noRecordTxt = findViewById(R.id.no_record_txt);
        withdrawReqBtn = findViewById(R.id.withdrawReqBtn);

        /* Declare bottomsheet here*/
        bottomSheetDialog = new BottomSheetDialog(Withdraw_Activity.this);
        // The amount field and submit control live in withdraw_view, so they are looked up on the
        // dialog after this setContentView, not on the activity.
        bottomSheetDialog.setContentView(R.layout.withdraw_view);

        /* Declare Bottomsheet widgets here*/
        useramountEdit = bottomSheetDialog.findViewById(R.id.useramountEdit);
        signUpBtn = bottomSheetDialog.findViewById(R.id.signUpBtn);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Withdraw_Activity.this.finish();
        ViewAnimUtils.activityExitTransitions(Withdraw_Activity.this);
    }

    /* Lifecycle Methods.*/

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history each time the screen returns to the foreground.
        userGetWithdrawList();
    }

    /* Custom Methods.*/

    /**
     * method to call the api for get the withdraw list
     **/
    private void userGetWithdrawList() {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                progressDialog.show();
                EarnMoneyApi mApiService = APIService.createService(EarnMoneyApi.class);
                // The user id comes from shared preferences, with an empty string when none is
                // stored; the "0" and "10000" arguments are fixed, and the returned list is shown
                // as a whole.
                Call<NotificationResponse> mService = mApiService.userWithdrawList(Money_Application.getSharedPreferences().getString("userId",""),"0","10000");
                mService.enqueue(new Callback<NotificationResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(@NonNull Call<NotificationResponse> call, @NonNull Response<NotificationResponse> response) {
                        progressDialog.dismiss();
                        // A non-success HTTP response has a null body, so getStatus throws here;
                        // the catch shows the error message and the list and no-records text keep
                        // their current visibility.
                        try {
                            /* Get the response body here*/
                            if (response.body().getStatus().equalsIgnoreCase("success")){

                                noRecordTxt.setVisibility(View.GONE);
                                creditHistoryList.setVisibility(View.VISIBLE);
                                // A new adapter is created on each successful load, replacing the
                                // previous list contents.
                                creditHistoryList.setAdapter(new NotificationAdapter(response.body().getData(),Withdraw_Activity.this));

                            }else {
                                // Any status other than "success" (compared ignoring case), such
                                // as "failure", hides the list and shows the no-records text.
                                noRecordTxt.setVisibility(View.VISIBLE);
                                creditHistoryList.setVisibility(View.GONE);
                            }



                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(Withdraw_Activity.this, AppUtils.ERROR_MESSAGE);
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<NotificationResponse> call, @NonNull Throwable t) {
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(Withdraw_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // No callback will run if setup fails before enqueue, so the dialog is closed
                // here.
                progressDialog.dismiss();
            }
        } else {
            // Anchored to the list view; RETRY reruns the fetch, which checks connectivity again.
            Snackbar.make(creditHistoryList, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userGetWithdrawList();
                        }
                    })
                    .show();
        }
    }

}
