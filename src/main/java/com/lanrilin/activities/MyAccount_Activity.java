/*
 * Shows the signed-in user's name, email, mobile number and UPI ID, read from the app's shared
 * preferences, and lets the user change the number and UPI ID through one bottom sheet. onCreate
 * must call initView before filling the labels, because initView finds the views and builds the
 * sheet whose edit fields onCreate fills. Both the "Change Number" link and the UPI label toggle
 * that same sheet. Its button checks both fields, closes the sheet and calls userUpdateMobileNo,
 * which posts the values and, on a non-error reply, writes them back to the labels and the
 * preferences.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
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

public class MyAccount_Activity extends AppCompatActivity
{
    /**
     * Labels on the main layout; changeMobileTxt and userUPITxt also act as underlined links that
     * open the edit sheet.
     */
    private TextView userNameTxt, userEmailTxt, userMobileTxt, changeMobileTxt, userUPITxt;
    /**
     * Shown before a request is enqueued and dismissed in both callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Built once in initView and holds usermobileNoEdit, userUPIEdit and signUpBtn, so those three
     * fields are null until initView runs.
     */
    private BottomSheetDialog bottomSheetDialog;
    private EditText usermobileNoEdit, userUPIEdit;
    private LinearLayout signUpBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_activity);
        // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = AppUtils.getProgressDialog(this);

        // Must come before the preference reads below, which write into views and into the sheet's
        // edit field that initView looks up.
        initView();

        userNameTxt.setText(Money_Application.getSharedPreferences().getString("name", ""));
        userEmailTxt.setText(Money_Application.getSharedPreferences().getString("email", ""));
        userMobileTxt.setText(Money_Application.getSharedPreferences().getString("mobile_no", ""));
        // Pre-fills the sheet with the stored number so the user edits the current value; an
        // absent key gives an empty field, which the sheet's button rejects.
        usermobileNoEdit.setText(Money_Application.getSharedPreferences().getString("mobile_no", ""));

        // With no stored UPI ID the label shows a prompt instead of an empty string, so the
        // underlined link still has text to tap.
        if(Money_Application.getSharedPreferences().getString("upi_id", "").isEmpty())
        {
            userUPITxt.setText("Add UPI ID");
        }else{
            userUPITxt.setText(Money_Application.getSharedPreferences().getString("upi_id", ""));
        }

        // Tapping while the sheet is open closes it, otherwise opens it; the UPI label below does
        // the same, since one sheet edits both values.
        changeMobileTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(bottomSheetDialog.isShowing())
                {
                    bottomSheetDialog.dismiss();
                }else{
                    bottomSheetDialog.show();
                }
            }
        });

        userUPITxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(bottomSheetDialog.isShowing())
                {
                    bottomSheetDialog.dismiss();
                }else{
                    bottomSheetDialog.show();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the up arrow is handled, yet true is returned for every item, so no other handler
        // sees any menu selection.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }


    @Override
    public void onBackPressed()
    {
        // Runs the default back handling, then finish, then the shared exit animation from
        // ViewAnimUtils.
        super.onBackPressed();
        finish();
        ViewAnimUtils.activityExitTransitions(this);
    }

    private void initView()
    {
        userNameTxt = findViewById(R.id.userNameTxt);
        userEmailTxt = findViewById(R.id.userEmailTxt);
        userMobileTxt = findViewById(R.id.userMobileTxt);

        changeMobileTxt = findViewById(R.id.changeMobileTxt);
        userUPITxt = findViewById(R.id.userUPITxt);
        // ORs in the underline flag, keeping the other paint flags, so the text looks like a link.
        changeMobileTxt.setPaintFlags(changeMobileTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        changeMobileTxt.setText("Change Number");
        userUPITxt.setPaintFlags(userUPITxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The sheet's views exist only once its content is set, so the lookups below must follow
        // setContentView.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.change_number_view);

        usermobileNoEdit = bottomSheetDialog.findViewById(R.id.usermobileNoEdit);
        userUPIEdit = bottomSheetDialog.findViewById(R.id.userUPIEdit);
        signUpBtn = bottomSheetDialog.findViewById(R.id.signUpBtn);

        // onCreate fills the mobile field; the UPI field is filled here from the stored value,
        // empty when none is stored.
        userUPIEdit.setText(Money_Application.getSharedPreferences().getString("upi_id", ""));

        signUpBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checks the number first, then the UPI ID; the first empty one shows its message
                // and the sheet stays open. Only with both filled is the sheet closed and the
                // request sent. Whitespace-only text counts as filled.
                if(!usermobileNoEdit.getText().toString().isEmpty())
                {
                   if(!userUPIEdit.getText().toString().isEmpty())
                   {
                       bottomSheetDialog.dismiss();
                       userUpdateMobileNo();
                   }else{
                       AppUtils.showMessageSnackBar(MyAccount_Activity.this, "Please enter your UPI ID.");
                   }
                }else{
                    AppUtils.showMessageSnackBar(MyAccount_Activity.this, "Please enter your mobile no.");
                }
            }
        });
    }

    /*
     * user update mobile no api
     */
    private void userUpdateMobileNo()
    {
        // With no network the request is not started; an indefinite snackbar with RETRY calls this
        // method again, which rechecks the network.
        if (AppUtils.isNetworkAvailable(this))
        {
            try
            {
                progressDialog.show();

                EarnMoneyApi service = APIService.createService(EarnMoneyApi.class);

                // Sends the stored userId, empty when absent, with the current text of both edit
                // fields.
                Call<ResponseBody> call = service.userMobileUpdate(Money_Application.getSharedPreferences().getString("userId", ""), usermobileNoEdit.getText().toString(), userUPIEdit.getText().toString());
                call.enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        progressDialog.dismiss();

                        try
                        {
                            // Reads the whole body as a string; on an unsuccessful reply Retrofit
                            // gives a null body, which throws here and falls to the catch, showing
                            // the generic error.
                            JSONObject object = new JSONObject(response.body().string());
                            // Any status other than "error" in any letter case, including a
                            // missing status, counts as success; both branches show the server's
                            // message.
                            if (object.optString("status").equalsIgnoreCase("error"))
                            {
                                AppUtils.showMessageSnackBar(MyAccount_Activity.this, object.optString("message"));
                            }else{
                                AppUtils.showMessageSnackBar(MyAccount_Activity.this, object.optString("message"));
                                // Both labels and the stored preferences take the new values.
                                userMobileTxt.setText(usermobileNoEdit.getText().toString());
                                userUPITxt.setText(userUPIEdit.getText().toString());
                                // commit writes synchronously, so the stored values are in place
                                // before the callback returns.
                                Money_Application.getSharedPreferences().edit().putString("mobile_no", usermobileNoEdit.getText().toString())
                                        .putString("upi_id", userUPIEdit.getText().toString()).commit();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showMessageSnackBar(MyAccount_Activity.this, AppUtils.ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached on network or request errors; only the generic message shows and
                        // the labels keep their old values.
                        progressDialog.dismiss();
                        AppUtils.showMessageSnackBar(MyAccount_Activity.this, AppUtils.ERROR_MESSAGE);
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
                // If building or enqueuing the call throws, the dialog shown above is closed here.
                progressDialog.dismiss();
            }
        } else {
            Snackbar.make(userMobileTxt, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userUpdateMobileNo();
                }
            }).show();
        }
    }
}
