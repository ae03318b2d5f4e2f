/*
 * Shows a table of ten team levels, each row holding a "member" and a "total_coin" value fetched
 * from the server, and opens TeamInfo_Activity for a level when its coin cell is tapped. onCreate
 * looks up every view through initView and wires the ten coin-cell listeners. onResume calls
 * userGetTeamInfo, so the table is fetched again each time the screen comes to the front, and the
 * reply fills rows 1 to 10 from array indexes 0 to 9 in order. callInfoActivity passes the tapped
 * level number as a string extra named "id".
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.utils.AppUtils;
import com.lanrilin.utils.ViewAnimUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeam_Activity extends AppCompatActivity
{
    private LinearLayout adView;
    private ProgressDialog progressDialog;
    /**
     * Header, level, member and coin cells for the title row and rows 1 to 10; only the numbered
     * member and coin cells are written from the server reply.
     */
    private TextView TextViewLevels, TextViewLevel1, TextViewLevel2, TextViewLevel3, TextViewLevel4, TextViewLevel5
            ,TextViewLevel6, TextViewLevel7, TextViewLevel8, TextViewLevel9,TextViewLevel10
            ,TextViewMember,TextViewMember1,TextViewMember2,TextViewMember3,TextViewMember4,TextViewMember5
            ,TextViewMember6,TextViewMember7,TextViewMember8,TextViewMember9,TextViewMember10
            ,TextViewTotalCoins,TextViewTotalCoins1,TextViewTotalCoins2,TextViewTotalCoins3,TextViewTotalCoins4
            ,TextViewTotalCoins5,TextViewTotalCoins6,TextViewTotalCoins7,TextViewTotalCoins8,TextViewTotalCoins9
            ,TextViewTotalCoins10;
    /**
     * indexTitle also serves as the anchor view for the offline snackbar.
     */
    private TableRow indexTitle,lv1Row,lv2Row,lv3Row,lv4Row,lv5Row,lv6Row,lv7Row,lv8Row,lv9Row,lv10Row;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = AppUtils.getProgressDialog(this);

        // Must run before the listeners below, which are set on views it finds.
        initView();

        // Each coin cell from 1 to 10 opens the detail screen with its own level as a string; for
        // example, tapping the third row's coins passes "3".
        TextViewTotalCoins1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("1");
            }
        });

        TextViewTotalCoins2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("2");
            }
        });

        TextViewTotalCoins3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("3");
            }
        });

        TextViewTotalCoins4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("4");
            }
        });

        TextViewTotalCoins5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("5");
            }
        });

        TextViewTotalCoins6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("6");
            }
        });

        TextViewTotalCoins7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("7");
            }
        });

        // Level 10 is wired before 8 and 9; each listener is independent, so this order has no
        // effect on which level a cell passes.
        TextViewTotalCoins10.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("10");
            }
        });

        TextViewTotalCoins8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("8");
            }
        });

        TextViewTotalCoins9.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callInfoActivity("9");
            }
        });
    }

    /**
     * Starts TeamInfo_Activity with the level under the extra key "id", then applies the enter
     * animation; this activity is not finished, so back returns here.
     */
    private void callInfoActivity(String id)
    {
        Intent TeamInfoIntent = new Intent(MyTeam_Activity.this, TeamInfo_Activity.class).putExtra("id", id);
        startActivity(TeamInfoIntent);
        ViewAnimUtils.activityEnterTransitions(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // True is returned for every item, so only the up arrow does anything and no other handler
        // sees a selection.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Runs the default back handling, then finish, then the shared exit animation.
        super.onBackPressed();
        finish();
        ViewAnimUtils.activityExitTransitions(this);
    }

    @Override
    protected void onResume()
    {
        // Fetching in onResume rather than onCreate loads the table on first display and reloads
        // it on each return, such as from TeamInfo_Activity.
        super.onResume();
        userGetTeamInfo();
    }

    /*
     * user team info api
     */
    private void userGetTeamInfo()
    {
        // With no network nothing is sent; an indefinite snackbar offers RETRY, which calls this
        // method again and rechecks the network.
        if (AppUtils.isNetworkAvailable(this))
        {
            try
            {
                progressDialog.show();

                EarnMoneyApi service = APIService.createService(EarnMoneyApi.class);

                // The stored userId is the only argument; if it is absent an empty string is sent.
                Call<ResponseBody> call = service.userGetTeam(Money_Application.getSharedPreferences().getString("userId", ""));
                call.enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        progressDialog.dismiss();

                        try
                        {
                            // On an unsuccessful reply the body is null, which throws here and
                            // goes to the catch, leaving the table as it was.
                            JSONObject object = new JSONObject(response.body().string());
                            // optJSONArray returns null when "data" is missing or not an array;
                            // the first optJSONObject call below then throws, and the catch shows
                            // the error message.
                            JSONArray jsonArray = object.optJSONArray("data");

                            // Row n takes array index n-1: index 0 fills row 1 and index 9 fills
                            // row 10. If the array holds fewer than ten objects, optJSONObject
                            // returns null at the first missing index and the throw stops filling
                            // there, so earlier rows show new values, later rows keep their old
                            // text, and the error message shows. A missing key gives an empty
                            // string.
                            TextViewMember1.setText(jsonArray.optJSONObject(0).optString("member"));
                            TextViewTotalCoins1.setText(jsonArray.optJSONObject(0).optString("total_coin"));

                            TextViewMember2.setText(jsonArray.optJSONObject(1).optString("member"));
                            TextViewTotalCoins2.setText(jsonArray.optJSONObject(1).optString("total_coin"));

                            TextViewMember3.setText(jsonArray.optJSONObject(2).optString("member"));
                            TextViewTotalCoins3.setText(jsonArray.optJSONObject(2).optString("total_coin"));

                            TextViewMember4.setText(jsonArray.optJSONObject(3).optString("member"));
                            TextViewTotalCoins4.setText(jsonArray.optJSONObject(3).optString("total_coin"));

                            TextViewMember5.setText(jsonArray.optJSONObject(4).optString("member"));
                            TextViewTotalCoins5.setText(jsonArray.optJSONObject(4).optString("total_coin"));

                            TextViewMember6.setText(jsonArray.optJSONObject(5).optString("member"));
                            TextViewTotalCoins6.setText(jsonArray.optJSONObject(5).optString("total_coin"));

                            TextViewMember7.setText(jsonArray.optJSONObject(6).optString("member"));
                            TextViewTotalCoins7.setText(jsonArray.optJSONObject(6).optString("total_coin"));

                            TextViewMember8.setText(jsonArray.optJSONObject(7).optString("member"));
                            TextViewTotalCoins8.setText(jsonArray.optJSONObject(7).optString("total_coin"));

                            TextViewMember9.setText(jsonArray.optJSONObject(8).optString("member"));
                            TextViewTotalCoins9.setText(jsonArray.optJSONObject(8).optString("total_coin"));

                            // Entries past index 9 are not read.
                            TextViewMember10.setText(jsonArray.optJSONObject(9).optString("member"));
                            TextViewTotalCoins10.setText(jsonArray.optJSONObject(9).optString("total_coin"));
                        }catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(MyTeam_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached on network or request errors; the table keeps whatever it showed
                        // before.
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(MyTeam_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            }catch (Exception e) {
                // An exception while building or enqueuing the call only prints its stack trace;
                // no message is shown to the user.
                e.printStackTrace();
            }
        } else {
            // Anchored on the header row so the snackbar attaches to this screen's layout.
            Snackbar.make(indexTitle, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userGetTeamInfo();
                }
            }).show();
        }
    }

    /**
     * Looks up the header row, its three header cells and, for each of the ten levels, its row and
     * its level, member and coin cells; any id absent from activity_my_team leaves its field null.
     */
    private void initView()
    {
        indexTitle = findViewById(R.id.index_title);
        TextViewLevels = findViewById(R.id.TextViewLevels);
        TextViewMember = findViewById(R.id.TextViewMember);
        TextViewTotalCoins = findViewById(R.id.TextViewTotalCoins);

        lv1Row = findViewById(R.id.lv1_row);
        TextViewLevel1 = findViewById(R.id.TextViewLevel1);
        TextViewMember1 = findViewById(R.id.TextViewMember1);
        TextViewTotalCoins1 = findViewById(R.id.TextViewTotalCoins1);

        lv2Row = findViewById(R.id.lv2_row);
        TextViewLevel2 = findViewById(R.id.TextViewLevel2);
        TextViewMember2 = findViewById(R.id.TextViewMember2);
        TextViewTotalCoins2 = findViewById(R.id.TextViewTotalCoins2);

        lv3Row = findViewById(R.id.lv3_row);
        TextViewLevel3 = findViewById(R.id.TextViewLevel3);
        TextViewMember3 = findViewById(R.id.TextViewMember3);
        TextViewTotalCoins3 = findViewById(R.id.TextViewTotalCoins3);

        lv4Row = findViewById(R.id.lv4_row);
        TextViewLevel4 = findViewById(R.id.TextViewLevel4);
        TextViewMember4 = findViewById(R.id.TextViewMember4);
        TextViewTotalCoins4 = findViewById(R.id.TextViewTotalCoins4);

        lv5Row = findViewById(R.id.lv5_row);
        TextViewLevel5 = findViewById(R.id.TextViewLevel5);
        TextViewMember5 = findViewById(R.id.TextViewMember5);
        TextViewTotalCoins5 = findViewById(R.id.TextViewTotalCoins5);

        lv6Row = findViewById(R.id.lv6_row);
        TextViewLevel6 = findViewById(R.id.TextViewLevel6);
        TextViewMember6 = findViewById(R.id.TextViewMember6);
        TextViewTotalCoins6 = findViewById(R.id.TextViewTotalCoins6);

        lv7Row = findViewById(R.id.lv7_row);
        TextViewLevel7 = findViewById(R.id.TextViewLevel7);
        TextViewMember7 = findViewById(R.id.TextViewMember7);
        TextViewTotalCoins7 = findViewById(R.id.TextViewTotalCoins7);

        lv8Row = findViewById(R.id.lv8_row);
        TextViewLevel8 = findViewById(R.id.TextViewLevel8);
        TextViewMember8 = findViewById(R.id.TextViewMember8);
        TextViewTotalCoins8 = findViewById(R.id.TextViewTotalCoins8);

        lv9Row = findViewById(R.id.lv9_row);
        TextViewLevel9 = findViewById(R.id.TextViewLevel9);
        TextViewMember9 = findViewById(R.id.TextViewMember9);
        TextViewTotalCoins9 = findViewById(R.id.TextViewTotalCoins9);

        lv10Row = findViewById(R.id.lv10_row);
        TextViewLevel10 = findViewById(R.id.TextViewLevel10);
        TextViewMember10 = findViewById(R.id.TextViewMember10);
        TextViewTotalCoins10 = findViewById(R.id.TextViewTotalCoins10);
        adView = findViewById(R.id.adView);
    }
}
