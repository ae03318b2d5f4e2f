/*
 * Shared base for the Robolectric activity tests. It starts one local HTTP server for the whole
 * JVM and points the app's API base URL at it before every test. Its helpers register users and
 * read or add data through the app's own EarnMoneyApi. UI helpers read views, snackbars, dialogs
 * and started intents, while waitFor and idle advance the paused main looper, which runs queued
 * posts and timers only when told to. Server data lasts across tests, so each test creates fresh
 * users instead of reusing ids.
 */
package com.lanrilin.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrilin.api.APIService;
import com.lanrilin.api.EarnMoneyApi;
import com.lanrilin.models.dashboardModel.Data;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.EarnMoneyServer;

/** Starts the backend stand-in on a free port of this machine and points the app's APIService at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    private static HttpServer server;
    /**
     * Counter that makes each registered email, phone number and Google id unique across all tests
     * in the JVM.
     */
    private static int users;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; the actual port is read back from the
            // server address below.
            server = EarnMoneyServer.start(0);
        }
        // Set before each test, ahead of building any activity, so every request made afterwards
        // targets this server's port.
        System.setProperty("earnmoney.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static EarnMoneyApi api() {
        // Uses the app's own service factory, so test requests go the same way as the screens'
        // requests.
        return APIService.createService(EarnMoneyApi.class);
    }

    /** Registers a new user through the app's API and returns the id the server gave. */
    static String register(String name, String referralCode) throws Exception {
        String email = "user" + (++users) + "@example.com";
        // The registration reply is ignored. The login after it must return a "data" object
        // holding the id, or getJSONObject throws.
        api().userRegister(email, name, "98700" + users, referralCode, "token", "android", "g" + users).execute();
        return new JSONObject(api().userLogin(email, "android", "token").execute().body().string())
                .getJSONObject("data").getString("id");
    }

    /** Registers a new user and stores the sign-in as Login_Activity does. */
    static String signIn(String name) throws Exception {
        // An empty referral code registers the user without a referrer.
        String id = register(name, "");
        Data data = dashboard(id);
        // Writes the same preference keys SignInTest checks after a real sign-in, so screens start
        // as a signed-in user.
        Money_Application.getSharedPreferences().edit().putString("userId", id).putString("email", data.getEmail())
                .putString("name", name).putString("mobile_no", data.getPhoneNumber()).commit();
        return id;
    }

    static Data dashboard(String userId) {
        try {
            // Wraps IOException as unchecked so that dashboard can be called inside the
            // BooleanSupplier lambdas passed to waitFor.
            return api().userDashboard(userId).execute().body().getData();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void transaction(String userId, String type, int amount) throws Exception {
        // The amount is sent as a string, and the reply is not checked.
        api().userTransactionAdd(userId, type, String.valueOf(amount)).execute();
    }

    /** Runs the main looper, as Android would, until the condition holds: at most about ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass moves looper time forward by 25 ms and also sleeps 25 ms of real time so work
        // off the main thread can arrive. 400 passes come to about ten seconds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Checks the condition once more, so a condition that only turned true after the last pass
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the newest Snackbar on the activity's screen, or null. */
    static String snackbar(Activity activity) {
        // Half a second of looper time lets queued posts and the snackbar's appearance run before
        // the view tree is read.
        idle(500);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the newest child of the content frame as the snackbar's host. If that child has no
        // snackbar text view, the result is null.
        TextView text = content.getChildAt(content.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static void waitForSnackbar(Activity activity, String text) throws InterruptedException {
        waitFor(() -> text.equals(snackbar(activity)));
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no AlertDialog has been shown yet.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        // Removes the next intent from the queue, so repeated calls return successive starts and
        // null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a connected Wi-Fi NetworkInfo or none at all, which counts as offline.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
