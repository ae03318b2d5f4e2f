/*
 * Checks Splash_Activity's timed hand-off. After about three seconds of looper time it opens
 * Login_Activity when no user id is stored, and finishes itself. Once a "userId" preference
 * exists, it opens MainActivity instead.
 */
package com.lanrilin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher, Splash_Activity, as Android starts the app. */
public class StartTest extends ServerTestBase {

    @Test
    public void splashOpensLoginThenAfterSignInTheDashboard() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Nothing has started at 2.9 s, but login has by 3.1 s, which puts the splash delay
        // between those two times.
        idle(2900);
        assertNull(nextStarted(splash));
        idle(200);
        assertEquals(Login_Activity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Any stored user id, even "1", is enough to send the splash to the dashboard.
        Money_Application.getSharedPreferences().edit().putString("userId", "1").commit();
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        idle(3000);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
