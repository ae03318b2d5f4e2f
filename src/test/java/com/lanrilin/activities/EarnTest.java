/*
 * Covers the lucky wheel, the watch-video screen and AppUtils' wait calculations. The wheel is
 * reached through wheelFromDashboard, which clicks the dashboard button so the wheel gets the same
 * intent extras the app passes. Animations and timers advance only when a test moves the main
 * looper forward with idle, so several steps idle for a fixed time before checking. One test
 * shifts the JVM default time zone and restores the saved zone at its end.
 */
package com.lanrilin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.earnmakemoney.R;
import com.lanrilin.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

/** The lucky wheel, watch video and the waits they rest on. */
public class EarnTest extends ServerTestBase {

    /**
     * Waits until the dashboard has stored "code", a sign its server reply was handled, before
     * clicking. This way the spin intent carries the fetched last spin time.
     */
    private static LuckySpinner_Activity wheelFromDashboard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Money_Application.getSharedPreferences().contains("code"));
        click(main, R.id.luckySpinBtn);
        Intent intent = nextStarted(main);
        return Robolectric.buildActivity(LuckySpinner_Activity.class, intent).setup().get();
    }

    @Test
    public void spinGivesTheWonCoinsForOneSpinOrAnExtraSpin() throws Exception {
        String id = signIn("Lucky");
        LuckySpinner_Activity wheel = wheelFromDashboard();
        // A new user starts with 10 spins.
        assertEquals("10", text(wheel.getWindow().getDecorView(), R.id.totalSpinTxt));
        click(wheel, R.id.spinImg);
        // 4.5 seconds of looper time let the spin finish and show its result toast.
        idle(4500);
        String result = ShadowToast.getTextOfLatestToast();
        // The outcome is random. An extra spin leaves the count at 10 and adds no coins; any other
        // result uses one spin and awards the coins the toast names.
        if (result.equals("You got 1 extra spin")) {
            assertEquals("10", text(wheel.getWindow().getDecorView(), R.id.totalSpinTxt));
            assertEquals("0", dashboard(id).getTotalCoin());
        } else {
            // Keeps only the digits of the toast; for example, "You got 20 coins" gives "20".
            String coins = result.replaceAll("\\D", "");
            assertEquals("9", text(wheel.getWindow().getDecorView(), R.id.totalSpinTxt));
            assertEquals(9, Money_Application.getSharedPreferences().getInt("count", 0));
            waitForSnackbar(wheel, "You won " + coins + " coins.");
            assertEquals(coins, dashboard(id).getTotalCoin());
            assertEquals("9", dashboard(id).getTotalSpin());
        }
    }

    @Test
    public void noSpinLeftKeepsTheWheelStill() throws Exception {
        String id = signIn("Spent");
        // Ten "spin" transactions of 10 coins each give 100 coins and, as the checks below expect,
        // use up all 10 spins.
        for (int i = 0; i < 10; i++) {
            transaction(id, "spin", 10);
        }
        LuckySpinner_Activity wheel = wheelFromDashboard();
        click(wheel, R.id.spinImg);
        // The refusal is immediate. The idle that follows shows that no spin starts and the count
        // stays at 0.
        assertEquals("You have no spins left.", snackbar(wheel));
        idle(4500);
        assertEquals("0", text(wheel.getWindow().getDecorView(), R.id.totalSpinTxt));
        assertEquals("100", dashboard(id).getTotalCoin());
    }

    @Test
    public void freeSpinsPlayAVideoAddSpinsAndWaitAnHour() throws Exception {
        // Three in the afternoon here, where a 12-hour clock would misread the video's time.
        TimeZone zone = TimeZone.getDefault();
        int hour = LocalTime.now(ZoneOffset.UTC).getHour();
        // Picks a whole-hour offset that makes local time 15:xx: (15 - hour + 36) % 24 - 12 always
        // lies between -12 and +11. For example, at 20:xx UTC the sum is 31, 31 % 24 is 7, and 7 -
        // 12 gives UTC-5, which is 15:xx. At 03:xx UTC it gives UTC-12, again 15:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - hour + 36) % 24 - 12)));
        String id = signIn("Vid");
        LuckySpinner_Activity wheel = wheelFromDashboard();
        click(wheel, R.id.freeSpBtn);
        // The free-spin button adds 5 spins, so 10 + 5 = 15 both on screen and on the server.
        waitForSnackbar(wheel, "5 free spins added.");
        assertEquals("15", text(wheel.getWindow().getDecorView(), R.id.totalSpinTxt));
        assertEquals("15", dashboard(id).getTotalSpin());
        idle(2000);
        // After two seconds the one-hour countdown is running, so it reads 00:59:xx.
        assertTrue(text(wheel.getWindow().getDecorView(), R.id.timerTxt).startsWith("00:59:"));

        click(wheel, R.id.freeSpBtn);
        // A second tap within the hour is refused and leaves the server's spin total at 15.
        assertEquals("It will be open in the next 1 hours for you.", snackbar(wheel));
        assertEquals("15", dashboard(id).getTotalSpin());
        TimeZone.setDefault(zone);
    }

    @Test
    public void eachFinishedVideoAddsFiveCoinsThenWaitsFiveMinutes() throws Exception {
        String id = signIn("Watcher");
        WatchVideo_Activity videos = Robolectric.buildActivity(WatchVideo_Activity.class).setup().get();
        // A click followed by one second of idle must not credit any coins yet. Coins appear only
        // in the loop below, after a further click on each button.
        click(videos, R.id.watchV1);
        idle(1000);
        assertEquals("0", dashboard(id).getTotalCoin());
        int[] buttons = {R.id.watchV1, R.id.watchV2, R.id.watchV3, R.id.watchV4};
        for (int i = 0; i < buttons.length; i++) {
            click(videos, buttons[i]);
            // Each video adds 5 coins, so after button i the total is 5 × (i + 1): 5, 10, 15, then
            // 20.
            String coins = String.valueOf(5 * (i + 1));
            waitFor(() -> dashboard(id).getTotalCoin().equals(coins));
        }
        assertEquals("5 coins added for the video.", snackbar(videos));
        click(videos, R.id.watchV2);
        // Replaying a video within five minutes shows a dialog instead, and the total stays at 20.
        assertEquals("Next video play after 5 min", dialogMessage());
        idle(1000);
        assertEquals("20", dashboard(id).getTotalCoin());
    }

    @Test
    public void waitsCountAnHourFromADateAndFiveMinutesFromATime() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // A time 20 minutes ago, formatted to whole seconds, leaves at most 40 and more than 39
        // minutes of the hour. A time 61 minutes ago leaves a negative amount.
        long left = AppUtils.EventDateMilisecond(format.format(new Date(now - 20 * 60_000)));
        assertTrue(left > 39 * 60_000 && left <= 40 * 60_000);
        assertTrue(AppUtils.EventDateMilisecond(format.format(new Date(now - 61 * 60_000))) < 0);

        // The long overload reports whether five minutes have passed since the given time: false
        // at four minutes, true at five.
        assertFalse(AppUtils.EventDateMilisecond(now - 4 * 60_000));
        assertTrue(AppUtils.EventDateMilisecond(now - 5 * 60_000));
    }
}
