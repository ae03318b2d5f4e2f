/*
 * Loads the signed-in user's credit history each time the screen resumes and shows it in a list,
 * or a no-records text when the server's status is anything other than success. onCreate builds
 * the progress dialog and finds the views first, so userGetCreditHistory, called from onResume,
 * can use them. The dialog opens before the request and is dismissed on every path that follows
 * it. Up navigation and back both go through onBackPressed.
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
import com.lanrilin.adapters.CreditHistoryAdapter;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.creditHistory.CreditHistoryResponse;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's coin transactions and withdrawals, with a "no records" message when the server
 * reports none.
 */
public class CreditHistory_Activity extends AppCompatActivity {
    /**
     * Shown only after a successful answer and hidden whenever noRecordTxt is shown, so exactly
     * one of the two is visible after each load.
     */
    private ListView creditHistoryList;
    /**
     * Not cancelable, so the screen is blocked from the start of the request until a callback or
     * the catch dismisses it.
     */
    private ProgressDialog progressDialog;
    private TextView noRecordTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_history_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = AppUtils.getProgressDialog(this);

        initView();
    }

    private void initView() {
        creditHistoryList = findViewById(R.id.creditHistoryList);
        noRecordTxt = findViewById(R.id.no_record_txt);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, not only home.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        ViewAnimUtils.activityExitTransitions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refetches the whole list.
        userGetCreditHistory();
    }

    private void userGetCreditHistory() {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                progressDialog.show();
                EarnMoneyApi service = APIService.createService(EarnMoneyApi.class);
                // Offset "0" and limit "10000" ask for up to ten thousand records in a single
                // page; no further pages are requested.
                Call<CreditHistoryResponse> call = service.userCreditHistory(Money_Application.getSharedPreferences().getString("userId", ""), "0", "10000");
                call.enqueue(new Callback<CreditHistoryResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<CreditHistoryResponse> call, Response<CreditHistoryResponse> response) {
                        // Dismissed before parsing so the dialog closes whichever branch runs
                        // below.
                        progressDialog.dismiss();
                        try {
                            // A null body, on a non-2xx answer, or a null status throws here and
                            // lands in the catch, which shows the generic error and leaves both
                            // views as they were.
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                noRecordTxt.setVisibility(View.GONE);
                                creditHistoryList.setVisibility(View.VISIBLE);
                                // A new adapter is set on each load, replacing the previous list.
                                creditHistoryList.setAdapter(new CreditHistoryAdapter(CreditHistory_Activity.this, response.body().getData()));
                            } else {
                                noRecordTxt.setVisibility(View.VISIBLE);
                                creditHistoryList.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(CreditHistory_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreditHistoryResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(CreditHistory_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // show() has already run above, so the dialog must be closed here too.
                progressDialog.dismiss();
            }
        } else {
            // Anchored to the list that initView found; RETRY re-runs the network check and the
            // request.
            Snackbar.make(creditHistoryList, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            userGetCreditHistory();
                        }
                    }).show();
        }
    }
}
