/*
 * Robolectric tests for the app's refusal and fallback paths, driving real activities through the
 * helpers inherited from AppDriver. Most tests start from a signed-in home screen and talk to the
 * server named by AddShow.BASE_URL, whose answers come from the rules in BackendServer.
 * AddShow.BASE_URL is a static field shared by every test in the JVM, so any test that repoints it
 * must restore it. The drawer test instead registers fake apps with the shadow package manager and
 * checks which intent the app starts.
 */
package com.lanrilin.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import add.Native.com.admodule.AddShow;
import app.databinding.PrefManager;

import com.kingdomcash.earnmoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppDriver {

    @Test
    public void cancelledSignInStaysOnLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.iv_login).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result with no data has no account extras, so the sign-in stub turns it into
        // a failed result with no account; the screen must then stay open.
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        // The logged-in flag must remain unset after a failed sign-in.
        assertEquals("", new PrefManager(login).getString("is_loged_in"));
    }

    @Test
    public void homeKeepsItsLoadingPageWhileTheServerIsUnreachable() {
        // The session is stored before MainActivity starts, so the activity opens as signed in
        // without going through login.
        PrefManager session = new PrefManager(RuntimeEnvironment.getApplication());
        session.setString("name", "ann");
        session.setString("is_loged_in", "true");
        String server = AddShow.BASE_URL;
        // Points every AddShow request at a local port where the request fails, so each listener
        // gets onFailed instead of data.
        AddShow.BASE_URL = "http://localhost:9/api";
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ViewPager pager = main.findViewById(R.id.notification_pager);
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals("L o a d i n g . . . ", text(pager.getChildAt(0), R.id.txt_noti));
            assertEquals(5, ((RecyclerView) main.findViewById(R.id.drawer_list)).getChildCount());
            assertEquals(View.VISIBLE, main.findViewById(R.id.card_watch).getVisibility());
        } finally {
            // Restored in finally because the field is static; leaving the bad address would break
            // every later test in the same run.
            AddShow.BASE_URL = server;
        }
    }

    @Test
    public void redeemChecksNumberAmountAndBalance() throws Exception {
        MainActivity main = home("g-redeem-rules", 600);
        tap(screen(main), R.id.card_wallet);
        tap(screen(main), R.id.btn_redeem_now);
        assertEquals("Invalid PhoneNumber or Amount.", redeem(main, "12345", "100"));
        assertEquals("Invalid PhoneNumber or Amount.", redeem(main, "", "100"));
        // 900 is more than the 600 balance, so BackendServer refuses with a message that contains
        // the balance it holds.
        assertEquals("Not enough coins: your balance is 600.", redeem(main, "0123456789", "900"));
        assertEquals("Redeem request of 550 coins received.", redeem(main, "0123456789", "550"));
        tap(screen(main), R.id.iv_back);
        tap(screen(main), R.id.iv_back);
        // 600 minus the 550 just redeemed leaves 50. The wait is needed because the balance is
        // refreshed through an asynchronous call.
        waitFor(() -> text(screen(main), R.id.txt_balance).equals("50"));
        tap(screen(main), R.id.card_wallet);
        tap(screen(main), R.id.btn_redeem_now);
        // BackendServer would accept 40 out of 50, so this refusal text comes from the app's own
        // check before any request is sent.
        assertEquals("No enough coin to Withdraw.Minimum 2000 coin required", redeem(main, "0123456789", "40"));
    }

    @Test
    public void aCallWithABadTokenIsRefusedAndChangesNothing() throws Exception {
        MainActivity main = home("g-bad-token", 600);
        // BackendServer finds no user for this token, so it refuses every call that needs a
        // session with status 0 and "Please sign in again.".
        new PrefManager(main).setString("token", "bad");
        tap(screen(main), R.id.card_spin);
        tap(screen(main), R.id.btn_spin);
        waitFor(() -> "Please sign in again.".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen(main), R.id.iv_back);
        assertTrue(call(main, 10004).contains("\"status\":\"0\""));
        // The balance is unchanged, so the refused spin added no coins.
        assertEquals("600", text(screen(main), R.id.txt_balance));
    }

    @Test
    public void feedbackPrefersGmailAndRateUsFallsBackToTheWebStore() throws Exception {
        MainActivity main = home("g-drawer-rules", 0);
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // Both mail apps handle the same send intent, so starting Gmail shows that the app chose
        // it by package rather than taking the first match.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app("com.google.android.gm"));
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app("org.example.mail"));
        String web = "http://play.google.com/store/apps/details?id=com.kingdomcash.earnmoney";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), app("org.example.browser"));
        RecyclerView drawer = main.findViewById(R.id.drawer_list);

        drawer.getChildAt(1).performClick();
        assertEquals("com.google.android.gm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        // With this set, starting an intent that no activity resolves throws, so the store intent
        // fails and the app must fall back to the web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app: only the browser
        drawer.getChildAt(3).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Builds a resolvable activity named after the package, which gives the shadow package manager
     * a component to resolve the intent to.
     */
    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
