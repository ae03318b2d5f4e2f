/*
 * Shows a leaderboard fetched from the backend for the stored user in a vertical list. onCreate
 * prepares the progress dialog and the list, and onResume triggers the fetch, so the list reloads
 * on every return to this screen, not only on first launch. The asynchronous response either
 * installs a fresh adapter over the returned entries or swaps the list for a no-records message;
 * errors and a missing network are reported through snackbars.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.adapters.LeaderBoradAdapter;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.leaderboard.LeaderBoardResponse;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoard_Activity extends AppCompatActivity {

  private ProgressDialog progressDialog;
  private RecyclerView creditHistoryList;
  private TextView noRecordTxt;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leadarboard_activity);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Created once here and reused by every fetch; each path that shows it also dismisses it.
    progressDialog = AppUtils.getProgressDialog(this);

    initView();
  }

  private void initView() {
    creditHistoryList = findViewById(R.id.creditHistoryList);
    noRecordTxt = findViewById(R.id.no_record_txt);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
    creditHistoryList.setLayoutManager(mLayoutManager);
    creditHistoryList.setItemAnimator(new DefaultItemAnimator());
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home)
      onBackPressed();
    return true;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
    ViewAnimUtils.activityExitTransitions(this);
  }

  /**
   * Fetching here rather than in onCreate refreshes the data after coming back from another screen
   * or the background, at the cost of one request per resume.
   */
  @Override protected void onResume() {
    super.onResume();
    userGetLeaderBoard();
  }

  private void userGetLeaderBoard() {
    if (AppUtils.isNetworkAvailable(this)) {
      try {
        progressDialog.show();
        final EarnMoneyApi earnMoneyApi = APIService.createService(EarnMoneyApi.class);
        // The stored "userId" preference is sent with the fixed "0" and "1000" arguments; an
        // absent id is sent as an empty string.
        Call<LeaderBoardResponse> call =
            earnMoneyApi.userLeaderBoard(Money_Application.getSharedPreferences().getString("userId", ""), "0",
                "1000");
        call.enqueue(new Callback<LeaderBoardResponse>() {
          @SuppressLint("NewApi") @Override public void onResponse(Call<LeaderBoardResponse> call,
                                                                   Response<LeaderBoardResponse> response) {
            progressDialog.dismiss();
            try {
              // A null body, as Retrofit gives for an unsuccessful HTTP status, throws here and
              // lands in the catch below, which shows the generic error rather than the no-records
              // view. Any status other than "success", compared ignoring case, hides the list and
              // shows the no-records text.
              if (response.body().getStatus().equalsIgnoreCase("success")) {
                noRecordTxt.setVisibility(View.GONE);
                creditHistoryList.setVisibility(View.VISIBLE);
                creditHistoryList.setNestedScrollingEnabled(false);
                // A new adapter is set on each successful load, replacing whatever the previous
                // resume displayed.
                creditHistoryList.setAdapter(new LeaderBoradAdapter(LeaderBoard_Activity.this,
                    response.body().getData()));
              } else {
                noRecordTxt.setVisibility(View.VISIBLE);
                creditHistoryList.setVisibility(View.GONE);
              }
            } catch (Exception e) {
              e.printStackTrace();
              AppUtils.showMessageSnackBar(LeaderBoard_Activity.this, AppUtils.ERROR_MESSAGE);
            }
          }

          @Override public void onFailure(Call<LeaderBoardResponse> call, Throwable t) {
            progressDialog.dismiss();
            AppUtils.showMessageSnackBar(LeaderBoard_Activity.this, AppUtils.ERROR_MESSAGE);
          }
        });
      } catch (Exception e) {
        // Catches failures while building or enqueuing the call; the dialog shown just before is
        // dismissed so it does not stay on screen.
        e.printStackTrace();
        progressDialog.dismiss();
      }
    } else {
      // Offline, an indefinite snackbar anchored on the list offers RETRY, which re-runs this
      // method and so checks connectivity again before requesting.
      Snackbar.make(creditHistoryList, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
          .setAction("RETRY", new View.OnClickListener() {
            @Override public void onClick(View view) {
              userGetLeaderBoard();
            }
          })
          .show();
    }
  }
}
