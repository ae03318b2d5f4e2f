/*
 * Shows the splash layout for three seconds, then opens the login screen when no userId is stored,
 * or the main screen otherwise, and clears the task.
 */
package com.lanrilin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.earnmakemoney.R;
import com.lanrilin.utils.ViewAnimUtils;

public class Splash_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the user left during the delay, so a finishing splash starts
                // nothing.
                if (isFinishing()) return;
                if(Money_Application.getSharedPreferences().getString("userId","").isEmpty()){
                    startActivity(new Intent(Splash_Activity.this,Login_Activity.class));
                }else{
                    startActivity(new Intent(Splash_Activity.this,MainActivity.class));
                }
                ViewAnimUtils.activityEnterTransitions(Splash_Activity.this);
                // Finishes this activity and any below it in the same task, so Back from the next
                // screen does not return here.
                finishAffinity();

            }
        },3000);
    }
}
