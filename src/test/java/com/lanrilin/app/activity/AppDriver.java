package com.lanrilin.app.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;
import app.databinding.AuthApis;
import backend.BackendServer;

import com.kingdomcash.earnmoney.R;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in on the port the app's settings name, and drives the app as a user
 * would against it.
 */
public abstract class AppDriver {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server listens on the port of AddShow.BASE_URL, so the app's own requests reach it
        // unchanged.
        server = new BackendServer(URI.create(AddShow.BASE_URL).getPort(), "stubs/backend/data.json");
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the stand-in answers on its own threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after about 10 seconds of wall time. Each round runs 50 ms of main-looper time,
        // then sleeps 10 ms so the server threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // Checked only after the condition fails, so a condition that holds on the final round
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Signs in from LoginActivity with a new account; the sign-in screen answers with it.
     */
    static LoginActivity signIn(String socialId) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.iv_login).performClick();
        ShadowActivity shadow = shadowOf(login);
        // Answers the sign-in request that the tap started with a result carrying the account
        // fields, as the sign-in screen would.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(AuthApis.EXTRA_ID, socialId)
                .putExtra(AuthApis.EXTRA_NAME, "ann")
                .putExtra(AuthApis.EXTRA_EMAIL, "ann@example.com"));
        waitFor(() -> login.isFinishing());
        return login;
    }

    /**
     * Signs in, credits the new account with coins (call 10003) and opens MainActivity once its
     * balance is shown.
     */
    static MainActivity home(String socialId, int coins) throws Exception {
        LoginActivity login = signIn(socialId);
        // A count of zero or less credits nothing. The call goes through LoginActivity because
        // MainActivity does not exist yet.
        if (coins > 0) {
            call(login, 10003, "amount", String.valueOf(coins));
        }
        // MainActivity is built from the intent LoginActivity sent, so it sees the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> text(screen(main), R.id.txt_balance).length() > 0);
        return main;
    }

    /**
     * Makes one server call through the app's request module and returns its answer.
     */
    static String call(Activity activity, int code, String... keysAndValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-element array, because the listener may only write through an effectively final
        // local.
        final String[] answer = new String[1];
        new AddShow().handleCall(activity, code, params, new ErrorListner() {
            @Override
            public void onFailed(String message) {
                answer[0] = "failed: " + message;
            }

            @Override
            public void onLoaded(String body) {
                answer[0] = body;
            }
        });
        // A failure comes back as text starting "failed: ", so callers compare strings instead of
        // catching.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Taps a view inside root and lets the main looper run.
     */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fills in the redeem screen on top, taps Redeem and returns the toast it shows.
     */
    static String redeem(Activity main, String number, String amount) throws Exception {
        // Cleared first, so the wait below sees only a toast from this tap.
        ShadowToast.reset();
        View screen = screen(main);
        ((EditText) screen.findViewById(R.id.edt_number)).setText(number);
        ((EditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        tap(screen, R.id.btn_withdraw);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The screen MainActivity shows on top: its home, or the last card screen it added.
     */
    static View screen(Activity main) {
        ViewGroup cards = main.findViewById(R.id.frame_container);
        // Card screens stack up in frame_container, and the last child is the one on top.
        return cards.getChildCount() == 0 ? main.findViewById(R.id.drawer_layout) : cards.getChildAt(cards.getChildCount() - 1);
    }
}
