/*
 * Exercises the account, withdraw and withdraw-history screens against the local server from
 * ServerTestBase. Each test signs in a fresh user and adds coins through transaction where it
 * needs them. It then builds the activity with Robolectric and drives it by clicking views and
 * filling the bottom-sheet dialog. Finally it checks both the text on screen and the user's
 * dashboard data on the server. The withdraw helper reuses one open dialog for several
 * submissions, so each call sees the state left by the one before.
 */
package com.lanrilin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.earnmakemoney.R;
import com.lanrilin.models.dashboardModel.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My account, the withdraw page and withdraw history. */
public class AccountTest extends ServerTestBase {

    @Test
    public void myAccountShowsTheProfileAndUpdatesMobileAndUpi() throws Exception {
        // A new user has no UPI ID yet, so the UPI field is expected to show the "Add UPI ID"
        // placeholder.
        String id = signIn("Maya");
        MyAccount_Activity account = Robolectric.buildActivity(MyAccount_Activity.class).setup().get();
        View screen = account.getWindow().getDecorView();
        assertEquals("Maya", text(screen, R.id.userNameTxt));
        assertEquals(dashboard(id).getEmail(), text(screen, R.id.userEmailTxt));
        assertEquals("Add UPI ID", text(screen, R.id.userUPITxt));

        // Tapping the UPI text opens the edit sheet, which is read back as the newest dialog from
        // ShadowDialog.
        click(account, R.id.userUPITxt);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.usermobileNoEdit)).setText("9555000111");
        // Submitting with only the mobile number filled must be refused at once with a snackbar
        // asking for the UPI ID.
        sheet.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please enter your UPI ID.", snackbar(account));
        ((EditText) sheet.findViewById(R.id.userUPIEdit)).setText("maya@upi");
        sheet.findViewById(R.id.signUpBtn).performClick();
        // The save reaches the screen only after the server replies, so the test polls until the
        // text changes instead of asserting at once.
        waitFor(() -> text(screen, R.id.userUPITxt).equals("maya@upi"));
        assertEquals("9555000111", text(screen, R.id.userMobileTxt));
        // A second activity, built from scratch, shows the saved values did not live only in the
        // first screen's views.
        View reopened = Robolectric.buildActivity(MyAccount_Activity.class).setup().get().getWindow().getDecorView();
        assertEquals("9555000111", text(reopened, R.id.userMobileTxt));
        assertEquals("maya@upi", text(reopened, R.id.userUPITxt));
        Data data = dashboard(id);
        assertEquals("9555000111", data.getPhoneNumber());
        assertEquals("maya@upi", data.getUpi_id());
    }

    /**
     * Types the amount into the withdraw sheet and presses its submit button. The sheet stays
     * open, so callers can submit again with a new amount.
     */
    private static void withdraw(Dialog sheet, String amount) {
        ((EditText) sheet.findViewById(R.id.useramountEdit)).setText(amount);
        sheet.findViewById(R.id.signUpBtn).performClick();
    }

    @Test
    public void withdrawPageShowsRateAndBalanceAndSendsAllowedAmounts() throws Exception {
        String id = signIn("Wes");
        // 450 coins at the rate of 10 coins per rupee make a balance of Rs 45, which the header
        // text must end with.
        transaction(id, "video", 450);
        Payment_Request_Activity page = Robolectric.buildActivity(Payment_Request_Activity.class).setup().get();
        View screen = page.getWindow().getDecorView();
        // The rate line appears only once the server answers, hence the wait before the exact
        // prefix and suffix checks.
        waitFor(() -> text(screen, R.id.withdrwaTxt).contains("Rs 1 = 10 coins"));
        assertTrue(text(screen, R.id.withdrwaTxt).startsWith("Withdraw"));
        assertTrue(text(screen, R.id.withdrwaTxt).endsWith("Rs 45 = 450"));

        click(page, R.id.submitBtn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        withdraw(sheet, "");
        assertEquals("Please enter withdraw amount", snackbar(page));
        // 29 is below the Rs 30 minimum and must be refused locally; the coin total staying at 450
        // shows nothing was withdrawn.
        withdraw(sheet, "29");
        assertEquals("Withdraw an amount should be 30.", snackbar(page));
        assertEquals("450", dashboard(id).getTotalCoin());
        // Rs 30 at 10 coins per rupee costs 300 coins, so 450 - 300 leaves 150.
        withdraw(sheet, "30");
        waitForSnackbar(page, "Your withdrawal of Rs 30 is requested.");
        assertEquals("150", dashboard(id).getTotalCoin());
        // A second Rs 30 would need 300 coins but only 150 remain, so the refusal is expected to
        // name both numbers.
        withdraw(sheet, "30");
        waitForSnackbar(page, "Rs 30 needs 300 coins; you have 150.");
    }

    @Test
    public void withdrawHistoryListsWithdrawalsAndHasTheSameSheet() throws Exception {
        String id = signIn("Hana");
        // 300 coins cover exactly one Rs 30 withdrawal.
        transaction(id, "video", 300);
        Withdraw_Activity history = Robolectric.buildActivity(Withdraw_Activity.class).setup().get();
        // With no withdrawals yet, the empty-list text must become visible.
        waitFor(() -> history.findViewById(R.id.no_record_txt).getVisibility() == View.VISIBLE);

        click(history, R.id.withdrawReqBtn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        withdraw(sheet, "29");
        assertEquals("Withdraw an amount should be 30.", snackbar(history));
        // A fractional amount gets the same minimum-amount message as 29.
        withdraw(sheet, "30.5");
        assertEquals("Withdraw an amount should be 30.", snackbar(history));
        // This amount is beyond Java's int range of 2,147,483,647 and must end in "Invalid
        // amount."; that snackbar is awaited rather than read at once.
        withdraw(sheet, "99999999999");
        waitForSnackbar(history, "Invalid amount.");
        withdraw(sheet, "30");
        waitForSnackbar(history, "Your withdrawal of Rs 30 is requested.");

        // A new activity instance loads the history again, and its first row must be the pending
        // Rs 30 withdrawal.
        Withdraw_Activity again = Robolectric.buildActivity(Withdraw_Activity.class).setup().get();
        ListView list = again.findViewById(R.id.creditHistoryList);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Withdraw Rs 30", text(row, R.id.notificationTitleTxt));
        assertEquals("Pending", text(row, R.id.notificationinfoTxt));
    }
}
