/*
 * Runs each user task end to end under Robolectric, against the local backend server that
 * AppDriver starts for the class. Each test signs in under its own social id, so it works on a new
 * account of its own; home() can credit coins first. The test then taps cards and drawer rows on
 * MainActivity and checks the resulting views, stored preferences, toasts and started intents.
 * screen() always names the topmost screen, so after a card tap it returns the card's fragment
 * view.
 */
package com.lanrilin.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import app.databinding.AvatarDrawable;
import app.databinding.EarnFragment;
import app.databinding.PrefManager;

import com.kingdomcash.earnmoney.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job of the app, from LoginActivity on, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppDriver {

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        // signIn hands the login screen a result with the name ann, an email and the given id,
        // then waits for the screen to finish; the keys below are what it stored.
        LoginActivity login = signIn("g-sign-in");
        PrefManager session = new PrefManager(login);
        assertEquals("ann", session.getString("name"));
        assertEquals("ann@example.com", session.getString("email"));
        // Both flags are stored as strings, so the checks compare "1" and "true", not numbers or
        // booleans.
        assertEquals("1", session.getString("is_signup"));
        assertEquals("true", session.getString("is_loged_in"));
        // The server issues user_id and token, so only their presence is checked.
        assertTrue(!session.getString("user_id").isEmpty() && !session.getString("token").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSessionGoesStraightHome() throws Exception {
        signIn("g-stored");
        // A second launch with the session already stored must finish at once and start
        // MainActivity.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsBalanceInTextAndDrawerHeader() throws Exception {
        // home credits 600 coins through call 10003 before MainActivity opens, so the home text
        // and the drawer header must both read "600".
        MainActivity main = home("g-home", 600);
        assertEquals("600", text(screen(main), R.id.txt_balance));
        // Child 0 of the drawer list is the header row.
        View header = ((RecyclerView) main.findViewById(R.id.drawer_list)).getChildAt(0);
        assertEquals("ann", text(header, R.id.txt_drawer_user_name));
        assertEquals("600", text(header, R.id.txt_userCoin_drawer));
        assertTrue(((ImageView) header.findViewById(R.id.img_drawer_user_image)).getDrawable() instanceof AvatarDrawable);
    }

    @Test
    public void notificationsFillThePager() throws Exception {
        MainActivity main = home("g-notes", 0);
        ViewPager pager = main.findViewById(R.id.notification_pager);
        // The pager fills only once the notices arrive from the server, which holds two of them.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals("Welcome! Earn coins with every card.", text(pager.getChildAt(0), R.id.txt_noti));
    }

    @Test
    public void drawerOpensAndItsItemsSendTheirIntents() throws Exception {
        MainActivity main = home("g-drawer", 0);
        // The menu image is searched from the decor view, so it is found whatever screen() would
        // return.
        tap(main.getWindow().getDecorView(), R.id.img_menu);
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // The drawer opens with a slide, so the check repeats until the drawer reports itself
        // open.
        waitFor(() -> {
            drawerLayout.computeScroll(); // what each drawn frame does while the drawer slides
            return drawerLayout.isDrawerOpen(Gravity.LEFT);
        });
        RecyclerView drawer = main.findViewById(R.id.drawer_list);
        // Five items: the header at 0, three action rows at 1 to 3, and sign-out at 4.
        assertEquals(5, drawer.getAdapter().getItemCount());
        String[] expected = {Intent.ACTION_SEND, "https://www.youtube.com/watch?v=OcZSc_hqgjY",
                "market://details?id=com.kingdomcash.earnmoney"};
        // Row 1 starts a share intent, checked by its action; rows 2 and 3 start view intents,
        // checked by their data.
        for (int position = 1; position <= 3; position++) {
            drawer.getChildAt(position).performClick();
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[position - 1], position == 1 ? sent.getAction() : sent.getDataString());
        }
        // The last row signs out: it empties the stored token, starts LoginActivity and finishes
        // MainActivity.
        drawer.getChildAt(4).performClick();
        assertEquals("", new PrefManager(main).getString("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void installCardListsOffersAndOpensTheTappedOne() throws Exception {
        MainActivity main = home("g-install", 0);
        tap(screen(main), R.id.card_install);
        RecyclerView offers = screen(main).findViewById(R.id.recycler_view);
        // The server's two offers give two rows, and tapping the first opens its page.
        waitFor(() -> offers.getChildCount() == 2);
        assertEquals("Word Puzzle", text(offers.getChildAt(0), R.id.txt_title));
        offers.getChildAt(0).performClick();
        assertEquals("https://example.com/apps/word-puzzle", shadowOf(main).getNextStartedActivity().getDataString());
        // The screen's view made again, as when it comes back from a back stack, lists each offer once
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment earn = fragments.findFragmentByTag(EarnFragment.class.getName());
        // Detaching and then attaching destroys and rebuilds the fragment's view without making a
        // new fragment.
        fragments.beginTransaction().detach(earn).commitNow();
        fragments.beginTransaction().attach(earn).commitNow();
        // The wait ends when the latest dialog is no longer showing. The rebuilt list must then
        // count two items, not four.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ((RecyclerView) screen(main).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Back pops the earn screen, so the home drawer layout is on top again.
        tap(screen(main), R.id.iv_back);
        assertEquals(R.id.drawer_layout, screen(main).getId());
    }

    @Test
    public void inviteCardShowsTheShortLinkToCopyAndShare() throws Exception {
        MainActivity main = home("g-invite", 0);
        tap(screen(main), R.id.card_invite);
        View invite = screen(main);
        // The short link comes from the server, so the test waits until the text starts with the
        // local server's /s/ path.
        waitFor(() -> text(invite, R.id.txt_invite_link).startsWith("http://localhost:8085/s/"));
        String link = text(invite, R.id.txt_invite_link);
        // Copying must put exactly the shown link on the clipboard, and the share intent's text
        // must end with it.
        tap(invite, R.id.img_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(invite, R.id.btn_invite);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void rateCardAsksThenOpensTheStore() throws Exception {
        MainActivity main = home("g-rate", 0);
        tap(screen(main), R.id.card_rate_us);
        // button1 is the dialog's positive button. Tapping it must start a view intent on the
        // market details URI of the app's package.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
        assertEquals("market://details?id=com.kingdomcash.earnmoney", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void spinCreditsThePrizeAndBackRefreshesTheBalance() throws Exception {
        MainActivity main = home("g-spin", 0);
        tap(screen(main), R.id.card_spin);
        View spin = screen(main);
        tap(spin, R.id.btn_spin);
        // The prize is random, so the expected toast and balance are built from the label shown;
        // for example, "25 coins" gives "25".
        String prize = text(spin, R.id.txt_result).replace(" coins", "");
        waitFor(() -> (prize + " coins added to your wallet.").equals(ShadowToast.getTextOfLatestToast()));
        // Back must make home show the new balance. The account started at 0, so the balance
        // equals the prize.
        tap(spin, R.id.iv_back);
        waitFor(() -> text(screen(main), R.id.txt_balance).equals(prize));
    }

    @Test
    public void walletRedeemsAndListsTheHistory() throws Exception {
        MainActivity main = home("g-wallet", 600);
        tap(screen(main), R.id.card_wallet);
        View wallet = screen(main);
        // The wallet shows the 600 coins that home credited.
        assertEquals("600", text(wallet, R.id.txt_balance));
        tap(wallet, R.id.btn_redeem_now);
        // Redeeming 500 of 600 is accepted, and the history then shows one row: 500, pending.
        assertEquals("Redeem request of 500 coins received.", redeem(main, "0123456789", "500"));
        tap(screen(main), R.id.iv_back);
        tap(wallet, R.id.btn_redeem_history);
        RecyclerView history = screen(main).findViewById(R.id.recycler_view);
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("500", text(history.getChildAt(0), R.id.txt_amount));
        assertEquals("pending", text(history.getChildAt(0), R.id.txt_status));

        // A second request is made directly through call 10006, so the open list does not have it
        // yet.
        call(main, 10006, "amount", "50", "number", "0123456789");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it runs the same reload a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen(main))).onRefresh();
        // After the reload the list must show both requests.
        waitFor(() -> history.getChildCount() == 2);
    }

    @Test
    public void watchVideoCreditsFiveCoins() throws Exception {
        MainActivity main = home("g-watch", 0);
        tap(screen(main), R.id.card_watch);
        // Opening the watch card alone must credit five coins: the success toast appears and home
        // then shows 5.
        waitFor(() -> "5 coins added to your wallet.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(screen(main), R.id.txt_balance).equals("5"));
    }
}
