/*
 * Lists the members of one team level. The level comes from the intent's "id" extra, which titles
 * the action bar and, together with the stored userId, is sent to userGetTeamLevel on every
 * resume. A "success" status fills the list through TeamAdapter with the response data; any other
 * status hides the list and shows the no-record text. When offline, an indefinite snackbar offers
 * to retry the same request.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.adapters.TeamAdapter;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.teamInfoModel.TeamResponse;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamInfo_Activity extends AppCompatActivity {
    /**
     * Comes from the withdra_history_activity layout; here it shows TeamAdapter rows.
     */
    private ListView creditHistoryList;
    private ProgressDialog progressDialog;
    private Button button;
    /**
     * Shown in place of the list when the server reports a status other than success.
     */
    private TextView noRecordTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdra_history_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = AppUtils.getProgressDialog(this);
        // A missing "id" extra concatenates as the text "null", giving the title "Level null".
        getSupportActionBar().setTitle("Level "+getIntent().getStringExtra("id"));
        initView();
    }

    private void initView() {
        creditHistoryList = findViewById(R.id.creditHistoryList);
        noRecordTxt = findViewById(R.id.no_record_txt);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is rebuilt whenever the screen returns to the
        // foreground.
        userGetLevelList();
    }

    private void userGetLevelList() {
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                progressDialog.show();
                EarnMoneyApi earnMoneyApi = APIService.createService(EarnMoneyApi.class);
                // The level sent is the raw "id" extra, and the userId falls back to an empty
                // string when none is stored.
                earnMoneyApi.userGetTeamLevel(Money_Application.getSharedPreferences().getString("userId",""),getIntent().getStringExtra("id")).enqueue(new Callback<TeamResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<TeamResponse> call, Response<TeamResponse> response) {
                        progressDialog.dismiss();
                        try {
                            // A null body or null status throws inside this try, so it ends in the
                            // generic error snackbar rather than the no-record view.
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                noRecordTxt.setVisibility(View.GONE);
                                creditHistoryList.setVisibility(View.VISIBLE);
                                // A new adapter is set on each successful load and replaces
                                // whatever the list showed before.
                                creditHistoryList.setAdapter(new TeamAdapter(response.body().getData(), TeamInfo_Activity.this));
                            }else{
                                // Switching both visibilities keeps exactly one of the two views
                                // shown.
                                noRecordTxt.setVisibility(View.VISIBLE);
                                creditHistoryList.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(TeamInfo_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<TeamResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(TeamInfo_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Covers failures that happen before any callback runs, so the dialog is not left
                // open.
                progressDialog.dismiss();
            }
        } else {
            // The list view anchors the snackbar; RETRY re-runs the whole request, including the
            // network check.
            Snackbar.make(creditHistoryList, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userGetLevelList();
                }
            }).show();
        }
    }
}
