/*
 * Reads the stored user id, posts the type and amount through Retrofit, and reports the server's
 * answer as a Snackbar on the caller's view. Callbacks run on the main thread, since APIService
 * posts them to the main looper, so the Snackbar calls inside them happen there. Each failure path
 * that offers RETRY calls the same method again with the same four arguments, which repeats the
 * network check as well as the request.
 */
package com.lanrilin.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.dashboardModel.DashBoradResponse;
import com.lanrilin.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one coin transaction ("spin", "video", "withdraw") for the signed-in user and shows the
 * server's answer on the given view.
 */
public class AddTransactionInfo {

    /**
     * With no stored "userId" the request goes out with an empty user id; activity is used only
     * for the network check.
     */
    public static void userAddTransaction(final Activity activity, final String type, final String amount, final View view) {
        if (AppUtils.isNetworkAvailable(activity)) {
            try {
                EarnMoneyApi service = APIService.createService(EarnMoneyApi.class);
                Call<DashBoradResponse> callback = service.userTransactionAdd(Money_Application.getSharedPreferences().getString("userId", ""), type, amount);
                callback.enqueue(new Callback<DashBoradResponse>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call<DashBoradResponse> call, Response<DashBoradResponse> response) {
                        try {
                            // A non-2xx answer leaves body() null, so getMessage throws here and
                            // the catch shows the generic error instead.
                            Snackbar.make(view, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Snackbar.make(view, AppUtils.ERROR_MESSAGE, Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DashBoradResponse> call, Throwable t) {
                        // A transport failure keeps this Snackbar up until the user taps RETRY or
                        // it is replaced, unlike the long one for a bad answer.
                        Snackbar.make(view, AppUtils.ERROR_MESSAGE, Snackbar.LENGTH_INDEFINITE)
                                .setAction("RETRY", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        userAddTransaction(activity, type, amount, view);
                                    }
                                }).show();
                    }
                });
            } catch (Exception e) {
                // A failure while building the request is only logged; the user sees nothing.
                e.printStackTrace();
            }
        } else {
            Snackbar.make(view, "No, Internet Connection, Please try again.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userAddTransaction(activity, type, amount, view);
                        }
                    }).show();
        }
    }
}
