/*
 * Tests Google sign-in on Login_Activity, the links in its terms text, and the sign-up screen.
 * pickAccount simulates the picker: it clicks the sign-in button, takes the started intent and
 * returns a result carrying email, display name and id extras. A known email then leads to
 * MainActivity with the user stored in preferences, while an unknown one leads to Signup_Activity
 * carrying the account's details. Sign-up tests start Signup_Activity directly with those extras
 * and check both the local field checks and the server's replies shown in an AlertDialog.
 */
package com.lanrilin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.earnmakemoney.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Google sign-in, the login screen's links, and sign-up. */
public class SignInTest extends ServerTestBase {

    private static Intent pickAccount(Login_Activity login, String email, String name) {
        login.findViewById(R.id.signInBtn).performClick();
        // The started intent is taken first so it can be handed back to receiveResult as the
        // request being answered.
        Intent signIn = nextStarted(login);
        // A null email means backing out: RESULT_OK is still sent, but with no data intent.
        // Otherwise the id is "g-" + name, so "Nia" gives "g-Nia".
        Intent account = email == null ? null : new Intent().putExtra("email", email).putExtra("displayName", name).putExtra("id", "g-" + name);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
        return signIn;
    }

    @Test
    public void registeredAccountIsStoredAndOpensDashboard() throws Exception {
        // The user exists on the server but not in local preferences, so only the login flow can
        // fill those.
        String id = register("Ravi", "");
        String email = dashboard(id).getEmail();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        pickAccount(login, email, "Ravi");
        // The server lookup replies later, so the test polls with peek, which leaves the intent
        // queued for nextStarted.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        SharedPreferences prefs = Money_Application.getSharedPreferences();
        assertEquals(id, prefs.getString("userId", ""));
        assertEquals(email, prefs.getString("email", ""));
        assertEquals("Ravi", prefs.getString("name", ""));
        assertEquals(dashboard(id).getPhoneNumber(), prefs.getString("mobile_no", ""));
    }

    @Test
    public void newAccountOpensSignUpWithItsDetails() throws Exception {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        pickAccount(login, "new.person@example.com", "Nia");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent signUp = nextStarted(login);
        assertEquals(Signup_Activity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("Nia", signUp.getStringExtra("name"));
        assertEquals("new.person@example.com", signUp.getStringExtra("email"));
        assertEquals("g-Nia", signUp.getStringExtra("googleId"));
        // An unknown account must not be stored as signed in.
        assertEquals("", Money_Application.getSharedPreferences().getString("userId", ""));
    }

    @Test
    public void backingOutOfSignInStaysOnLogin() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        pickAccount(login, null, null);
        idle(1000);
        // With no account data nothing starts, even after a second of looper time.
        assertNull(nextStarted(login));
    }

    @Test
    public void noNetworkOffersRetryThatSignsIn() throws Exception {
        String email = dashboard(register("Omar", "")).getEmail();
        network(false);
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        pickAccount(login, email, "Omar");
        // The offline check comes before any request, so the snackbar shows without waiting and
        // nothing is started.
        assertEquals("No, Internet Connection, Please try again.", snackbar(login));
        assertNull(nextStarted(login));
        network(true);
        TextView retry = login.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("RETRY", retry.getText().toString());
        // RETRY repeats the sign-in with the account already picked, without opening the picker
        // again.
        retry.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * Taps a link inside the TextView by sending a down event and an up event at the on-screen
     * position of the link's middle character.
     */
    private static void tapLink(TextView terms, String link) {
        Layout layout = terms.getLayout();
        // Offset of the link's middle character; for example, the 14-character "Privacy Policy"
        // starting at offset 30 gives 37.
        int offset = terms.getText().toString().indexOf(link) + link.length() / 2;
        // Layout positions are measured from the text area, so the total padding is added to reach
        // the view's own coordinates.
        float x = layout.getPrimaryHorizontal(offset) + terms.getTotalPaddingLeft();
        int line = layout.getLineForOffset(offset);
        // Vertical middle of the line that holds that character.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + terms.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        terms.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms, so the pair counts as a short tap.
        terms.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void termsLinksOpenTheirPages() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        TextView terms = login.findViewById(R.id.termsCNTxt);
        tapLink(terms, "Privacy Policy");
        Intent page = nextStarted(login);
        assertEquals(WebPage_Activity.class.getName(), page.getComponent().getClassName());
        // Privacy Policy must open content page id "8", and Terms of Services id "9".
        assertEquals("8", page.getStringExtra("id"));
        assertEquals("Privacy Policy", page.getStringExtra("title"));
        tapLink(terms, "Terms of Services");
        page = nextStarted(login);
        assertEquals("9", page.getStringExtra("id"));
        assertEquals("Terms of Services", page.getStringExtra("title"));
    }

    /**
     * Opens sign-up the way the login screen does for an unknown account, with the name, email and
     * Google id extras.
     */
    private static Signup_Activity signUpScreen(String email) {
        Intent intent = new Intent().putExtra("name", "Sam").putExtra("email", email).putExtra("googleId", "g-sam");
        return Robolectric.buildActivity(Signup_Activity.class, intent.setClassName("com.earnmakemoney", Signup_Activity.class.getName())).setup().get();
    }

    @Test
    public void signUpRegistersAndClosesOnTheServersMessage() throws Exception {
        String referrer = register("Ref", "");
        Signup_Activity signUp = signUpScreen("sam@example.com");
        ((EditText) signUp.findViewById(R.id.usermobileNoEdit)).setText("9123456780");
        ((EditText) signUp.findViewById(R.id.userRefferCodeEdit)).setText(dashboard(referrer).getReferralCode());
        click(signUp, R.id.signUpBtn);
        // Success is reported through an AlertDialog showing the server's message, and dismissing
        // it must close the screen.
        waitFor(() -> "Registration successful. Please sign in.".equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle(100);
        assertTrue(signUp.isFinishing());

        // Logging in with the new email shows the account exists with the mobile number typed in.
        JSONObject login = new JSONObject(api().userLogin("sam@example.com", "android", "t").execute().body().string());
        assertEquals("9123456780", login.getJSONObject("data").getString("phone_number"));
        // The referrer's team reply must count one member at its first level.
        assertEquals("1", new JSONObject(api().userGetTeam(referrer).execute().body().string())
                .getJSONArray("data").getJSONObject(0).getString("member"));
    }

    @Test
    public void signUpChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        // The empty email extra leaves the email field blank, so the email checks can be reached.
        Signup_Activity signUp = signUpScreen("");
        EditText name = signUp.findViewById(R.id.userNameEdit), email = signUp.findViewById(R.id.userEmailEdit),
                mobile = signUp.findViewById(R.id.usermobileNoEdit);
        // Fields are checked in order: name, email, email format, then mobile. Each failure stops
        // at its own snackbar.
        name.setText("");
        click(signUp, R.id.signUpBtn);
        assertEquals("Please enter your name.", snackbar(signUp));
        name.setText("Sam");
        click(signUp, R.id.signUpBtn);
        assertEquals("Please enter your email address.", snackbar(signUp));
        email.setText("sam.example.com");
        click(signUp, R.id.signUpBtn);
        assertEquals("Please enter your valid email address.", snackbar(signUp));
        // An already registered email passes the local checks and is refused only by the server.
        email.setText(dashboard(register("Taken", "")).getEmail());
        click(signUp, R.id.signUpBtn);
        assertEquals("Please enter mobile no.", snackbar(signUp));
        mobile.setText("9000000001");
        click(signUp, R.id.signUpBtn);
        waitFor(() -> "This email is already registered.".equals(dialogMessage()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        idle(100);
        // After a refusal, dismissing the dialog must leave the screen open so the user can make
        // corrections.
        assertFalse(signUp.isFinishing());
    }
}
