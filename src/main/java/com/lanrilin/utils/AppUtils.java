package com.lanrilin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.util.Patterns;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /* Shown when a request fails or its answer can't be read. */
    public static final String ERROR_MESSAGE = "Something went wrong, Please try again.";

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /* A withdraw amount is whole rupees, of any length, 30 the lowest. */
    public static boolean isWithdrawAmount(String amount) {
        return amount.matches("\\d+") && new BigInteger(amount).compareTo(BigInteger.valueOf(30)) >= 0;
    }

    public static boolean isValidEmailAddress(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches();
    }

    public static void showMessageSnackBar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /* Shows the message in a dialog; with finishActivity the screen closes when the dialog does. */
    public static void mShowDialog(final Activity activity, String message, final boolean finishActivity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /* The milliseconds left of the one-hour wait that starts at date ("yyyy-MM-dd HH:mm:ss"). */
    public static long EventDateMilisecond(String date) throws ParseException {
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        return start + TimeUnit.HOURS.toMillis(1) - System.currentTimeMillis();
    }

    /* True once five minutes have passed since time. */
    public static boolean EventDateMilisecond(long time) {
        return System.currentTimeMillis() - time >= TimeUnit.MINUTES.toMillis(5);
    }
}
