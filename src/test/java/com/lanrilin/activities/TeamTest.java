/*
 * Covers invite sharing, the leaderboard, team levels with their member pages, and notifications.
 * Referral chains are built by registering with the referrer's code, read from dashboard, and
 * coins are added through transaction. Each screen is checked once its server data has reached its
 * list or text views. The invite test only sets the stored referral code.
 */
package com.lanrilin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.earnmakemoney.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Invite friends, the leaderboard, my team, a team level and notifications. */
public class TeamTest extends ServerTestBase {

    @Test
    public void inviteSharesTheReferralCodeToEachAppAndCopiesIt() {
        // The invite screen is expected to show the "code" preference, the same key the dashboard
        // stores in DashboardTest.
        Money_Application.getSharedPreferences().edit().putString("code", "EARN4242").commit();
        InviteFriend_Activity invite = Robolectric.buildActivity(InviteFriend_Activity.class).setup().get();
        assertEquals("EARN4242", text(invite.getWindow().getDecorView(), R.id.txt_refferal_code_lable));

        int[] layers = {R.id.layer_whatsapp, R.id.layer_fb, R.id.layer_instagram, R.id.layer_more};
        // Parallel to layers; null means the "more" share must name no target package.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < layers.length; i++) {
            click(invite, layers[i]);
            Intent share = nextStarted(invite);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            // The Facebook share must end with the app's store id; every other share ends with the
            // referral code.
            assertTrue(text, i == 1 ? text.endsWith("id=com.earnmakemoney") : text.endsWith("Use my referral code - EARN4242"));
        }
        click(invite, R.id.layer_copy);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("referral code - EARN4242"));
        // Copying puts the text on the clipboard and starts no activity.
        assertNull(nextStarted(invite));
    }

    @Test
    public void leaderboardRanksUsersByCoins() throws Exception {
        String id = signIn("Top");
        // Totals of 100000 and 99999 are far above any amount other tests add, so on the shared
        // server these users rank 1 and 2.
        transaction(id, "video", 100000);
        transaction(register("Second", ""), "video", 99999);
        LeaderBoard_Activity board = Robolectric.buildActivity(LeaderBoard_Activity.class).setup().get();
        RecyclerView list = board.findViewById(R.id.creditHistoryList);
        waitFor(() -> list.getAdapter() != null);
        // The RecyclerView needs a layout pass before its view holders exist, hence the extra idle
        // after the adapter is set.
        idle(100);
        View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("#1", text(first, R.id.rankTxt));
        assertEquals("Top", text(first, R.id.userNameTxt));
        assertEquals("100000", text(first, R.id.userCoinTxt));
        assertEquals("#2", text(second, R.id.rankTxt));
        assertEquals("Second", text(second, R.id.userNameTxt));
    }

    @Test
    public void myTeamCountsEachLevelAndOpensItsMembers() throws Exception {
        String lead = signIn("Lead");
        // Builds a chain: First joins with Lead's code, and Second with First's. That puts First
        // on level 1 and Second on level 2 of Lead's team.
        String first = register("First", dashboard(lead).getReferralCode());
        String second = register("Second", dashboard(first).getReferralCode());
        transaction(first, "video", 20);
        transaction(second, "video", 35);
        MyTeam_Activity team = Robolectric.buildActivity(MyTeam_Activity.class).setup().get();
        View screen = team.getWindow().getDecorView();
        // Waits for level 2's total of 35; level 1 must then show First's 20 coins, and level 10
        // no members.
        waitFor(() -> text(screen, R.id.TextViewTotalCoins2).equals("35"));
        assertEquals("1", text(screen, R.id.TextViewMember1));
        assertEquals("20", text(screen, R.id.TextViewTotalCoins1));
        assertEquals("1", text(screen, R.id.TextViewMember2));
        assertEquals("0", text(screen, R.id.TextViewMember10));

        // Clicking a level's coin total opens TeamInfo_Activity with the level number as the "id"
        // extra.
        click(team, R.id.TextViewTotalCoins2);
        Intent levelIntent = nextStarted(team);
        assertEquals("2", levelIntent.getStringExtra("id"));
        TeamInfo_Activity level = Robolectric.buildActivity(TeamInfo_Activity.class, levelIntent).setup().get();
        assertEquals("Level 2", level.getSupportActionBar().getTitle());
        ListView members = level.findViewById(R.id.creditHistoryList);
        waitFor(() -> members.getAdapter() != null);
        View row = members.getAdapter().getView(0, null, members);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("Second", text(row, R.id.userNameTxt));
        assertEquals("35", text(row, R.id.coinTxt));
        // The member row's date field is expected to show the member's phone number.
        assertEquals(dashboard(second).getPhoneNumber(), text(row, R.id.trnsDateTxt));

        // Level 3 has no members, so its page must hide the list and show the no-record text.
        click(team, R.id.TextViewTotalCoins3);
        TeamInfo_Activity empty = Robolectric.buildActivity(TeamInfo_Activity.class, nextStarted(team)).setup().get();
        waitFor(() -> empty.findViewById(R.id.no_record_txt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.creditHistoryList).getVisibility());
    }

    @Test
    public void notificationsListTheServersNotesNewestFirst() throws Exception {
        String id = signIn("Noel");
        // A friend joining with Noel's code must add a "New team member" note ahead of the welcome
        // note.
        register("Friend", dashboard(id).getReferralCode());
        Notification_Activity notes = Robolectric.buildActivity(Notification_Activity.class).setup().get();
        ListView list = notes.findViewById(R.id.creditHistoryList);
        waitFor(() -> list.getAdapter() != null);
        // Two notes are expected, with the newer new-member note first and "Welcome" second.
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("New team member", text(newest, R.id.notificationTitleTxt));
        assertEquals("Friend joined with your referral code.", text(newest, R.id.notificationinfoTxt));
        assertEquals("Welcome", text(list.getAdapter().getView(1, null, list), R.id.notificationTitleTxt));
    }
}
