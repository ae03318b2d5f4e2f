/*
 * Shows a page of server-provided HTML in one TextView, with the action bar title and the page id
 * read from the launching intent's "title" and "id" extras. onCreate sets up the progress dialog
 * and view, and every onResume fetches the page through usergetCMS, parses the raw body as JSON
 * and renders data.description as HTML. While offline, an indefinite snackbar offers a retry that
 * runs the same fetch again. Back navigation from the toolbar home button or the system back key
 * finishes the activity with an exit transition.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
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

public class WebPage_Activity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    /*Widgets*/
    private TextView htmlTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpage_activity);
        progressDialog = AppUtils.getProgressDialog(this);
        // Relies on the activity theme supplying an action bar; getSupportActionBar returns null
        // otherwise and this call would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();

        // The title comes only from the caller's "title" extra; nothing here sets a fallback.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item triggers back navigation, but true is returned for every item, so
        // all selections count as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        WebPage_Activity.this.finish();
        // Called after finishing, so the same exit transition runs whether the user left through
        // the toolbar or the back key.
        ViewAnimUtils.activityExitTransitions(WebPage_Activity.this);
    }

    /* Lifecycle Methods.*/

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching in onResume rather than onCreate reloads the page each time the activity comes
        // back to the foreground, not just on first launch.
        getPageInfo();
    }

    /* Custom Methods.*/

    /**
     * method to initialize widgets
     **/
    private void initView() {

        htmlTxt = findViewById(R.id.htmlTxt);
        // Replaces the dialog created in onCreate, so getPageInfo shows and dismisses this
        // instance.
        progressDialog = AppUtils.getProgressDialog(WebPage_Activity.this);
    }


    /**
     * method to call the api for get the page content
     **/
    private void getPageInfo() {
        // Connectivity is checked before the dialog is shown, so an offline attempt never leaves a
        // spinner up.
        if (AppUtils.isNetworkAvailable(this)) {
            try {
                progressDialog.show();
                EarnMoneyApi mApiService = APIService.createService(EarnMoneyApi.class);
                // The "id" extra is passed through unchanged as the page identifier.
                Call<ResponseBody> mService = mApiService.usergetCMS(getIntent().getStringExtra("id"));
                mService.enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Dismissed before parsing so the dialog closes whether the body parses or
                        // throws.
                        progressDialog.dismiss();
                        try {
                            // A non-success response has a null body, and a missing "data" object
                            // makes optJSONObject return null; both throw here, are caught below
                            // with a message, and the text is left as it was.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // For a body {"data":{"description":"<b>Hi</b>"}} this shows a bold
                            // "Hi"; if data has no description, optString gives an empty string
                            // and the text is cleared.
                            htmlTxt.setText(Html.fromHtml(jsonObject.optJSONObject("data").optString("description")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(WebPage_Activity.this, AppUtils.ERROR_MESSAGE);
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // A network failure hides the dialog and shows a message; the text keeps
                        // its earlier content.
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(WebPage_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            } catch (Exception e) {
                // Catches only errors raised while building or enqueuing the call; errors inside
                // the callbacks are handled there.
                e.printStackTrace();
            }
        } else {
            // Anchored to htmlTxt and shown until acted on; RETRY calls getPageInfo again, which
            // rechecks the network and may show this snackbar once more.
            Snackbar.make(htmlTxt, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPageInfo();
                        }
                    })
                    .show();
        }
    }

}
