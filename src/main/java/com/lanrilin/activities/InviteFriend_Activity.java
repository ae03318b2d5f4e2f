/*
 * Builds a referral message from the stored referral code and lets the user send it through
 * several share rows or copy it. onCreate reads the code from the application's shared
 * preferences, inflates the layout, looks up views in initView, and then attaches one click
 * listener per row. Each listener reads the referralMsg field when clicked, so every target shares
 * the same text, built once during creation. Back navigation, from the toolbar or the device,
 * finishes the screen and plays the shared exit transition.
 */
package com.lanrilin.activities;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.utils.ShareUtils;
import com.lanrilin.utils.ViewAnimUtils;

public class InviteFriend_Activity extends AppCompatActivity {

    /**
     * Filled in onCreate before any click listener is attached, so the empty initial value is
     * never what gets shared.
     */
    private String referralMsg = "";
    private TextView referLable, txtRefferalCodeLable, invfLable;
    private ImageView copyBtn;
    private LinearLayout layerWhatsapp, layerFb, layerInstagram, layerMore, layerCopy, adView;
    /**
     * Store listing link handed to the share helpers alongside the message; the message text also
     * embeds the same link.
     */
    private String mUrl = "https://play.google.com/store/apps/details?id=com.earnmakemoney";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelink);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The code comes from the "code" preference key; when nothing is stored, the message ends
        // with an empty code after the dash, and the label set below is empty too.
        referralMsg = "Hey,\n" +
                "\n" +
                "Install Earn Money app (https://play.google.com/store/apps/details?id=com.earnmakemoney) for making money with entertainment.\n" +
                "\n" +
                "You can earn unlimited by install app, watch videos and invite friends,\n" +
                "\n" +
                "Use my referral code - " + Money_Application.getSharedPreferences().getString("code", "");


        // Must run before the label and the listeners below, since those view fields stay null
        // until findViewById fills them.
        initView();

        txtRefferalCodeLable.setText(Money_Application.getSharedPreferences().getString("code", ""));

        layerWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWhatsapp(InviteFriend_Activity.this, referralMsg, mUrl);
            }
        });

        layerFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareFacebook(InviteFriend_Activity.this, referralMsg, mUrl);
            }
        });

        layerInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareinstagram(InviteFriend_Activity.this, referralMsg, mUrl);
            }
        });

        layerMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Generic route: a plain-text ACTION_SEND carrying only the message, leaving the
                // system to pick the receiving app; unlike the other rows, mUrl is not passed
                // separately.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, referralMsg);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        layerCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClipboard(InviteFriend_Activity.this, referralMsg);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by returning true, but only the Up arrow triggers
        // back navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Reached from both the hardware back key and the Up arrow, so both exits finish the screen
     * and apply the same exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        ViewAnimUtils.activityExitTransitions(this);
    }

    private void initView() {
        referLable = findViewById(R.id.refer_lable);
        txtRefferalCodeLable = findViewById(R.id.txt_refferal_code_lable);
        copyBtn = findViewById(R.id.copyBtn);
        invfLable = findViewById(R.id.invf_lable);
        layerWhatsapp = findViewById(R.id.layer_whatsapp);
        layerFb = findViewById(R.id.layer_fb);
        layerInstagram = findViewById(R.id.layer_instagram);
        layerMore = findViewById(R.id.layer_more);
        layerCopy = findViewById(R.id.layer_copy);
        adView = findViewById(R.id.adView);
    }

    private void openWhatsApp(String packageName) {
        Intent sendIntent;
        try {
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage(packageName);
            sendIntent.putExtra(Intent.EXTRA_TITLE, "Earn Money");
            sendIntent.putExtra(Intent.EXTRA_TEXT, referralMsg);
        } catch (Exception e) {
            e.printStackTrace();
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("market://details?id=" + packageName));
        }
        startActivity(sendIntent);
    }

    @SuppressWarnings("deprecation")
    private void setClipboard(Context context, String text) {
        // Devices below HONEYCOMB only offer the older text-only clipboard service, so the text is
        // set directly; newer ones wrap it in a plain-text ClipData labelled "Copied Text" and set
        // it as the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }
}
