/*
 * Shows a withdrawal screen. Each time the activity resumes, it fetches page text and the user's
 * rupee and coin totals from the server and writes them into one text view. A button toggles a
 * bottom sheet where the user types a withdrawal amount. An amount that is non-empty and passes
 * AppUtils.isWithdrawAmount is handed to AddTransactionInfo.userAddTransaction with the type
 * "withdraw", and the sheet is closed. The bottom sheet's views are looked up through the dialog,
 * so initView must run before the click listeners are attached.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Payment_Request_Activity extends AppCompatActivity {
    /**
     * Receives the whole server-built description and totals text in getPageInfo, and anchors the
     * offline snackbar.
     */
    private TextView withdrwaTxt;
    private ProgressDialog progressDialog;
    /**
     * Built once in initView and reused for every toggle; its withdraw_view content owns
     * useramountEdit and signUpBtn.
     */
    private BottomSheetDialog bottomSheetDialog;
    private Button submitBtn;
    private EditText useramountEdit;
    private LinearLayout signUpBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_request);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Created before the first fetch, which can only start from onResume, after onCreate has
        // finished.
        progressDialog = AppUtils.getProgressDialog(this);
        // Must run before the listeners below, because submitBtn, signUpBtn and useramountEdit are
        // null until initView assigns them.
        initView();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button both opens and closes the sheet, depending on whether it is
                // showing now.
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                } else {
                    bottomSheetDialog.show();
                }
            }
        });
        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is tested untrimmed, so only a zero-length field reaches the "Please
                // enter withdraw amount" branch.
                if (!useramountEdit.getText().toString().isEmpty()) {
                    if (AppUtils.isWithdrawAmount(useramountEdit.getText().toString())) {
                        // The raw entered string is passed with submitBtn as the view argument,
                        // and the sheet is dismissed as soon as this call returns.
                        AddTransactionInfo.userAddTransaction(Payment_Request_Activity.this, "withdraw", useramountEdit.getText().toString(), submitBtn);
                        bottomSheetDialog.dismiss();
                    } else {
                        AppUtils.showMessageSnackBar(Payment_Request_Activity.this, "Withdraw an amount should be 30.");
                    }
                } else {
                    AppUtils.showMessageSnackBar(Payment_Request_Activity.this, "Please enter withdraw amount");
                }


            }
        });
    }

    private void initView() {
        submitBtn = findViewById(R.id.submitBtn);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.withdraw_view);
        // Looked up on the dialog, not the activity, because these views live in the sheet's
        // layout rather than in withdraw_request.
        useramountEdit = bottomSheetDialog.findViewById(R.id.useramountEdit);
        signUpBtn = bottomSheetDialog.findViewById(R.id.signUpBtn);
        withdrwaTxt = findViewById(R.id.withdrwaTxt);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, home or not, so menu selection never falls through to the
        // superclass.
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
        // Refetches on every resume, so the totals are refreshed after the user returns from
        // another screen.
        getPageInfo();

    }

    private void getPageInfo() {
        // When offline, an indefinite snackbar offers RETRY, which calls this method again and so
        // re-checks the network first.
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                progressDialog.show();
                EarnMoneyApi earnMoneyApi = APIService.createService(EarnMoneyApi.class);
                // Sends the fixed value "11" with the stored userId, which is an empty string when
                // none is saved.
                earnMoneyApi.usergetWithDrwaCMS("11", Money_Application.getSharedPreferences().getString("userId", "")).enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Dismissed before parsing, so the dialog closes even when the body cannot
                        // be read.
                        progressDialog.dismiss();
                        try {
                            JSONObject js = new JSONObject(response.body().string());
                            // Concatenating the Spanned from Html.fromHtml with strings keeps only
                            // its plain text. With coin_in_one_inr "100", user_total_inr "5" and
                            // user_total_coin "500", the text ends with "Rs 1 = 100 coins", a
                            // blank line, "Current Available Amount and Coins", a blank line, then
                            // "Rs 5 = 500". A missing "data" object makes optJSONObject return
                            // null, and the resulting exception lands in the catch below.
                            withdrwaTxt.setText(Html.fromHtml(js.optJSONObject("data").optString("description")) + "Rs 1 = " + js.optString("coin_in_one_inr")+" coins\n\nCurrent Available Amount and Coins\n\nRs "+js.optString("user_total_inr")+" = "+js.optString("user_total_coin"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers a null body, unparsable JSON and a missing data object alike,
                            // with one generic message.
                            AppUtils.showMessageSnackBar(Payment_Request_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        // A transport failure gets the same generic message as a bad reply.
                        AppUtils.showMessageSnackBar(Payment_Request_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(withdrwaTxt, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPageInfo();
                }
            }).show();

        }
    }
}
