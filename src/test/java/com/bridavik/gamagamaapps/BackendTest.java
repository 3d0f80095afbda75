/*
 * Base for Robolectric tests that drive the real screens against a local backend, started before
 * and stopped after every test. The helpers launch activities through their full lifecycle,
 * collect the intent that a click started, and wait for asynchronous answers by running the main
 * looper in a loop. launchMain and openGameScreen chain these helpers, so a test can begin from a
 * filled main screen or from the first game's screen.
 */
package com.bridavik.gamagamaapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavik.gamagamaapps.dissawargali.GaliDissawarMainScreen;
import com.bridavik.gamagamaapps.dissawargali.GaliGameScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.GaliBackend;

/** Runs each test against a new stand-in backend on loopback, from the data file of gali.stub.data. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * A new instance for every test; subclasses read its data and bids to check what the screens
     * sent.
     */
    protected GaliBackend backend;

    @Before
    public void startBackend() throws IOException {
        backend = GaliBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where Retrofit's answers arrive, until done holds or 10 s pass. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The ten-second limit stops a condition that never comes true from hanging the run; the
        // caller's following assert then reports the failure.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Each pass runs the callbacks that were posted, then sleeps briefly so the network
            // thread can deliver the next answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and its
        // backend requests have been sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent nextStartedActivity() {
        // Robolectric records started activities without launching them, so tests launch this
        // intent themselves; when nothing was started it returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The main screen as its calling screen starts it, once games, wallet and rates are shown. */
    protected static GaliDissawarMainScreen launchMain(String bettingStatus) throws InterruptedException {
        GaliDissawarMainScreen main = launch(GaliDissawarMainScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), GaliDissawarMainScreen.class).putExtra("betting_status", bettingStatus));
        RecyclerView games = main.findViewById(R.id.galiRecycler);
        // Waits until a game row, the wallet balance and the jodi rate are all shown, so every
        // test starts from a fully filled screen.
        idleUntil(() -> games.getChildCount() > 0 && text(main, R.id.walletBalance).length() > 0
                && text(main, R.id.jodi_digit_val_2).length() > 0);
        return main;
    }

    /** The game screen of the first game, opened from its card's play icon. */
    protected static GaliGameScreen openGameScreen(GaliDissawarMainScreen main) {
        row(main, R.id.galiRecycler, 0).findViewById(R.id.imageView3).performClick();
        return launch(GaliGameScreen.class, nextStartedActivity());
    }

    protected static void assertBackCloses(Activity screen, int backArrow) {
        screen.findViewById(backArrow).performClick();
        assertTrue(screen.isFinishing());
    }

    protected static View row(Activity screen, int recyclerId, int position) {
        // getChildAt counts only the rows that are laid out, so position means a visible row
        // rather than an adapter position.
        return ((RecyclerView) screen.findViewById(recyclerId)).getChildAt(position);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each view of ids in view shows the expected text of the same place. */
    protected static void assertTexts(View view, int[] ids, String... expected) {
        // ids drives the loop, so any extra values in expected are ignored, as the timing dialog
        // test relies on for its colour.
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(view, ids[i]));
    }
}
