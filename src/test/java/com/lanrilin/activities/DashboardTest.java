/*
 * Checks the main dashboard, the credit history list and a content page against the local server.
 * Tests add data through ServerTestBase's signIn and transaction helpers and build each activity
 * with Robolectric. They then poll with waitFor until the server's reply reaches the screen or the
 * shared preferences. The dashboard test also reads what MainActivity writes to
 * Money_Application's preferences, because other screens read those values later.
 */
package com.lanrilin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.earnmakemoney.R;
import com.lanrilin.models.dashboardModel.Data;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The dashboard, credit history and a content page. */
public class DashboardTest extends ServerTestBase {

    @Test
    public void dashboardShowsServersCoinsStoresWhatScreensReadAndOpensThem() throws Exception {
        String id = signIn("Dev");
        // Only the "video" transaction is expected in the coin total of 5. The "video_spin" one
        // raises the stored spin count instead, from a new user's 10 to 15.
        transaction(id, "video", 5);
        transaction(id, "video_spin", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the dashboard reply has drawn the coin total; the preferences are checked
        // only after that.
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.totalCoinTxt).equals("5"));

        Data data = dashboard(id);
        SharedPreferences prefs = Money_Application.getSharedPreferences();
        // The dashboard must store the referral code, the spin count and the UPI ID. The "x"
        // default proves that an empty UPI ID is actually stored rather than simply missing.
        assertEquals(data.getReferralCode(), prefs.getString("code", ""));
        assertEquals(15, prefs.getInt("count", 0));
        assertEquals("", prefs.getString("upi_id", "x"));

        // The two arrays run in parallel: the button at index i must start the screen class at the
        // same index.
        int[] buttons = {R.id.luckySpinBtn, R.id.watchVideoBtn, R.id.inviteBtn, R.id.leaderBoardBtn, R.id.myTeamBtn,
                R.id.myAccountBtn, R.id.notificationBtn, R.id.withdrawBtn, R.id.withdrawHistoryBtn, R.id.creditHistoryBtn};
        Class<?>[] screens = {LuckySpinner_Activity.class, WatchVideo_Activity.class, InviteFriend_Activity.class,
                LeaderBoard_Activity.class, MyTeam_Activity.class, MyAccount_Activity.class, Notification_Activity.class,
                Payment_Request_Activity.class, Withdraw_Activity.class, CreditHistory_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            // nextStarted removes the intent from the shadow's queue, so each pass reads only the
            // intent its own click started.
            Intent started = nextStarted(main);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the lucky spin button, at index 0, must carry the server's last spin time as a
            // "date" extra in yyyy-MM-dd HH:mm:ss form.
            if (i == 0) {
                assertEquals(data.getLast_spin_time(), started.getStringExtra("date"));
                assertTrue(started.getStringExtra("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            }
        }
    }

    @Test
    public void dashboardShowsServersRefusalAndRetriesWithoutNetwork() throws Exception {
        // A user id the server does not know makes the dashboard show the server's own refusal
        // text.
        Money_Application.getSharedPreferences().edit().putString("userId", "unknown").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForSnackbar(main, "User not found.");

        signIn("Nadia");
        network(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the network off, the no-connection snackbar is expected at once, with no wait for a
        // request.
        assertEquals("No, Internet Connection, Please try again.", snackbar(offline));
        network(true);
        // The snackbar's action retries once the network is back. The stored spin count of 10 for
        // a new user shows that the retry reached the server.
        offline.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitFor(() -> Money_Application.getSharedPreferences().getInt("count", 0) == 10);
    }

    @Test
    public void creditHistoryListsTransactionsAndWithdrawalsOrNoRecord() throws Exception {
        String id = signIn("Cara");
        // A user with no transactions gets the no-record text.
        CreditHistory_Activity empty = Robolectric.buildActivity(CreditHistory_Activity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.no_record_txt).getVisibility() == View.VISIBLE);

        transaction(id, "video", 400);
        // A "withdraw" of 30 is listed with 300 coins, which matches 10 coins per rupee.
        transaction(id, "withdraw", 30);
        CreditHistory_Activity history = Robolectric.buildActivity(CreditHistory_Activity.class).setup().get();
        ListView list = history.findViewById(R.id.creditHistoryList);
        waitFor(() -> list.getAdapter() != null);
        // Two rows are expected, with the later withdrawal at row 0 and the earlier video
        // transaction at row 1.
        assertEquals(2, list.getAdapter().getCount());
        View withdrawal = list.getAdapter().getView(0, null, list), video = list.getAdapter().getView(1, null, list);
        assertEquals("Status", text(withdrawal, R.id.statusTxt));
        assertEquals(": Pending", text(withdrawal, R.id.amountTypeTxt));
        assertEquals(": 300", text(withdrawal, R.id.coinTxt));
        assertEquals(": video", text(video, R.id.amountTypeTxt));
        assertEquals(": 400", text(video, R.id.coinTxt));
    }

    @Test
    public void contentPageShowsThePagesHtmlUnderItsTitle() throws Exception {
        // Id "9" with this title is the same pair the login screen's Terms of Services link sends
        // in SignInTest.
        Intent intent = new Intent().setClassName("com.earnmakemoney", WebPage_Activity.class.getName())
                .putExtra("id", "9").putExtra("title", "Terms of Services");
        WebPage_Activity page = Robolectric.buildActivity(WebPage_Activity.class, intent).setup().get();
        TextView html = page.findViewById(R.id.htmlTxt);
        // The HTML comes from the server, so the test waits for a known sentence. It then checks
        // that the title is placed above the body and set on the action bar.
        waitFor(() -> html.getText().toString().contains("One account per person."));
        assertTrue(html.getText().toString().startsWith("Terms of Services"));
        assertEquals("Terms of Services", page.getSupportActionBar().getTitle());
    }
}
