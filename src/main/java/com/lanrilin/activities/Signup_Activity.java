/*
 * Collects a name, email, mobile number and optional referral code, prefilling name and email from
 * the launching intent's "name" and "email" extras. The sign-up button checks the fields in a
 * fixed order and, only when all pass, calls userRegister. That method sends the fields together
 * with the Firebase instance token, the constant "android" and the intent's "googleId" extra. The
 * server's JSON message is then shown through AppUtils.mShowDialog, with its last argument false
 * for an "error" status and true otherwise.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.earnmakemoney.R;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.utils.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Signup_Activity extends AppCompatActivity {
    private ImageView logo;
    private EditText userNameEdit;
    private EditText userEmailEdit;
    private EditText usermobileNoEdit;
    /**
     * The referral code is never validated and is sent exactly as entered, empty included.
     */
    private EditText userRefferCodeEdit;
    private LinearLayout signUpBtn;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);

        initView();
        progressDialog = AppUtils.getProgressDialog(this);
        // A missing extra gives null, which a TextView shows as empty text, so a launch without
        // extras leaves both fields blank.
        if (getIntent() != null) {
            userNameEdit.setText(getIntent().getStringExtra("name"));
            userEmailEdit.setText(getIntent().getStringExtra("email"));
        }
        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: name present, email present, email format, mobile
                // present. The first failure shows its own message and stops, so one tap reports
                // at most one problem.
                if (!userNameEdit.getText().toString().isEmpty()) {
                    if (!userEmailEdit.getText().toString().isEmpty()) {
                        // The helper takes the EditText itself rather than its text.
                        if (AppUtils.isValidEmailAddress(userEmailEdit)) {
                            if (!usermobileNoEdit.getText().toString().isEmpty()) {
                                userRegister();
                            } else {
                                AppUtils.showMessageSnackBar(Signup_Activity.this, "Please enter mobile no.");
                            }
                        } else {
                            AppUtils.showMessageSnackBar(Signup_Activity.this, "Please enter your valid email address.");
                        }
                    } else {
                        AppUtils.showMessageSnackBar(Signup_Activity.this, "Please enter your email address.");
                    }
                } else {
                    AppUtils.showMessageSnackBar(Signup_Activity.this, "Please enter your name.");
                }




            }
        });
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        userNameEdit = findViewById(R.id.userNameEdit);
        userEmailEdit = findViewById(R.id.userEmailEdit);
        usermobileNoEdit = findViewById(R.id.usermobileNoEdit);
        userRefferCodeEdit = findViewById(R.id.userRefferCodeEdit);
        signUpBtn = findViewById(R.id.signUpBtn);

    }

    private void userRegister() {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                // Shown before the request is built, so the outer catch below also dismisses it.
                progressDialog.show();
                EarnMoneyApi earnMoneyApi = APIService.createService(EarnMoneyApi.class);
                // Argument order is email, name, mobile, referral code, token, platform, googleId.
                // FirebaseInstanceId.getToken() returns null while no token has been generated
                // yet, so the token argument can be null.
                earnMoneyApi.userRegister(userEmailEdit.getText().toString(), userNameEdit.getText().toString(), usermobileNoEdit.getText().toString(),
                        userRefferCodeEdit.getText().toString(), FirebaseInstanceId.getInstance().getToken(), "android", getIntent().getStringExtra("googleId")).enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject js = new JSONObject(response.body().string());
                            // Only a status equal to "error", ignoring case, picks the false
                            // variant; any other status, including a missing one read as "", goes
                            // to the true branch.
                            if (js.optString("status").equalsIgnoreCase("error")) {
                                AppUtils.mShowDialog(Signup_Activity.this,js.optString("message"),false);
                            } else {
                                AppUtils.mShowDialog(Signup_Activity.this,js.optString("message"),true);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers a null body and unparsable JSON, and shows a generic message
                            // instead of the server's.
                            AppUtils.showMessageSnackBar(Signup_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(Signup_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            } catch (Exception e) {
                // Catches failures that happen while building or enqueuing the call, which happen
                // before any callback could dismiss the dialog.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        } else {
            // RETRY calls userRegister again, which rereads the fields as they are at that moment
            // and re-checks the network.
            Snackbar.make(signUpBtn, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userRegister();
                }
            }).show();
        }
    }
}
