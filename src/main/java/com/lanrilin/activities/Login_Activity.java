/*
 * Signs a user in through Google Sign-In, then checks the email against the backend to choose
 * between registration and entering the app. The sign-in button launches the Google intent;
 * onActivityResult hands the result to handleSignInResult, which copies name, email and id into
 * fields and calls userLogin. An "error" status from the backend routes to Signup_Activity with
 * those details, while any other reply stores the profile in shared preferences and opens
 * MainActivity. Links in the terms text open an in-app web page chosen by their text.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.TextViewClickMovement;
import com.lanrilin.utils.ViewAnimUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_Activity extends AppCompatActivity implements TextViewClickMovement.OnTextViewClickMovementListener {

  private TextView termsCNTxt;
  private ImageView logo;
  private LinearLayout signInBtn;
  /**
   * Request code that ties the sign-in launch to the matching branch in onActivityResult; results
   * with other codes are ignored here.
   */
  private int RC_SIGN_IN = 1001;
  private GoogleSignInClient mGoogleSignInClient;
  /**
   * Filled from the Google account in handleSignInResult and read by userLogin and its callback,
   * so they must be set before userLogin runs.
   */
  private String userName = "", userEmail = "",googleId = "";
  private ProgressDialog progressDialog;


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_activity);

    progressDialog = AppUtils.getProgressDialog(this);

    initView();

    signInBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
      }
    });
  }

  private void initView() {
    logo = findViewById(R.id.logo);
    signInBtn = findViewById(R.id.signInBtn);
    termsCNTxt = findViewById(R.id.termsCNTxt);
    termsCNTxt.setText(Html.fromHtml(
        "By Continuing you agree to our <a href=https://www.google.com>Privacy Policy</a>  & <a "
            + "href=https://www.google.com>Terms of Services</a> and we will never misuse your personal data."));
    termsCNTxt.setClickable(true);
    // The custom movement method reports link taps to onLinkClicked instead of opening the hrefs,
    // so the link text, not the URL, decides the destination.
    termsCNTxt.setMovementMethod(new TextViewClickMovement(this, this));

    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        .build();
    mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
  }

  private void signOut() {
    mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
      @Override public void onComplete(@NonNull Task<Void> task) {
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == RC_SIGN_IN) {
      Task<GoogleSignInAccount> account = GoogleSignIn.getSignedInAccountFromIntent(intent);
      handleSignInResult(account);
    }
  }

  private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
    try {
      // getResult throws ApiException when sign-in did not succeed, which skips the sign-out and
      // the backend login and shows the generic error.
      GoogleSignInAccount account = completedTask.getResult(ApiException.class);
      userEmail = account.getEmail();
      userName = account.getDisplayName();
      googleId = account.getId();
      // The account values are already copied into fields, so signing the Google client out here
      // does not affect the backend call that follows.
      signOut();
      userLogin();
    } catch (ApiException e) {
      AppUtils.showMessageSnackBar(this, AppUtils.ERROR_MESSAGE);
    }
  }

  private void userLogin() {
    if (AppUtils.isNetworkAvailable(this)) {
      try {
        progressDialog.show();

        final String token = FirebaseInstanceId.getInstance().getToken();

        final EarnMoneyApi earnMoneyApi = APIService.createService(EarnMoneyApi.class);
        Call<ResponseBody> call =
            earnMoneyApi.userLogin(userEmail, "android", token);
        call.enqueue(new Callback<ResponseBody>() {
          @SuppressLint("NewApi") @Override public void onResponse(Call<ResponseBody> call,
                                                                   Response<ResponseBody> response) {
            progressDialog.dismiss();

            try {

              JSONObject jsonObject = new JSONObject(response.body().string());
              // optString returns an empty string for a missing status, so only an explicit
              // "error" (any case) leads to sign-up; every other reply is treated as a successful
              // login.
              if (jsonObject.optString("status").equalsIgnoreCase("error")){
                Intent i = new Intent(Login_Activity.this, Signup_Activity.class);
                i.putExtra("name", userName);
                i.putExtra("email", userEmail);
                i.putExtra("googleId", googleId);
                startActivity(i);
                ViewAnimUtils.activityEnterTransitions(Login_Activity.this);
              } else {
                // commit writes synchronously, so the stored id and profile are in place before
                // MainActivity starts. A reply without a "data" object throws here and is reported
                // by the catch as the generic error.
                Money_Application.getSharedPreferences().edit()
                        .putString("userId", jsonObject.optJSONObject("data").optString("id"))
                        .putString("email", jsonObject.optJSONObject("data").optString("email"))
                        .putString("name", jsonObject.optJSONObject("data").optString("name"))
                        .putString("mobile_no", jsonObject.optJSONObject("data").optString("phone_number"))
                        .commit();

                Intent i = new Intent(Login_Activity.this, MainActivity.class);
                startActivity(i);
                ViewAnimUtils.activityEnterTransitions(Login_Activity.this);
                // Finishes this activity and those below it in the task with the same affinity, so
                // pressing back from MainActivity does not return to login.
                finishAffinity();
              }
            } catch (Exception e) {
              e.printStackTrace();
              AppUtils.showMessageSnackBar(Login_Activity.this, AppUtils.ERROR_MESSAGE);
            }
          }

          @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
            progressDialog.dismiss();
            AppUtils.showMessageSnackBar(Login_Activity.this, AppUtils.ERROR_MESSAGE);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
        progressDialog.dismiss();
      }
    } else {
      // Offline, an indefinite snackbar offers RETRY, which calls userLogin again with the Google
      // details already captured, so Google sign-in need not be repeated.
      Snackbar.make(signInBtn, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
          .setAction("RETRY", new View.OnClickListener() {
            @Override public void onClick(View view) {
              userLogin();
            }
          })
          .show();
    }
  }

  @Override public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType) {
    Intent i = new Intent(this, WebPage_Activity.class);
    // Text matching "Privacy Policy" ignoring case opens page id "8"; any other link text, which
    // here can only be the terms link, opens id "9".
    if (linkText.equalsIgnoreCase("Privacy Policy")) {
      i.putExtra("title", "Privacy Policy");
      i.putExtra("id", "8");
    } else {
      i.putExtra("title", "Terms of Services");
      i.putExtra("id", "9");
    }
    startActivity(i);
    ViewAnimUtils.activityEnterTransitions(this);
  }

  @Override public void onLongClick(String text) {

  }
}
