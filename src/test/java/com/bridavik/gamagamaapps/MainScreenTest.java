/*
 * Tests the main screen and the screens it opens, each against a freshly started local backend.
 * They check what the screen shows from the backend's games, rates and wallet, and how
 * betting_status hides parts of it. They also check how open and closed game cards look and react,
 * and that the chart, timing dialog, game screen and play screen open with the right extras. The
 * last test stops the backend first, to see each fetching screen report the failure and stay open.
 */
package com.bridavik.gamagamaapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavik.gamagamaapps.dissawargali.BidHistoryScreen;
import com.bridavik.gamagamaapps.dissawargali.GaliDissawarMainScreen;
import com.bridavik.gamagamaapps.dissawargali.GaliDissawarPlayGameScreen;
import com.bridavik.gamagamaapps.dissawargali.GaliGameModel;
import com.bridavik.gamagamaapps.dissawargali.GaliGameScreen;
import com.bridavik.gamagamaapps.dissawargali.WinHistoryScreen;
import com.romainpiel.shimmer.ShimmerTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class MainScreenTest extends BackendTest {
    /**
     * The name, market message and open result views of a game card, in the order assertTexts
     * expects.
     */
    private static final int[] CARD = {R.id.gameName, R.id.market, R.id.openResult};

    private static int color(View card, int id) {
        return ((TextView) card.findViewById(id)).getCurrentTextColor();
    }

    private static int playIcon(View card) {
        // Reads the resource id Robolectric records for the shown drawable, which tells the
        // enabled play icon from the disabled one.
        return shadowOf(((ImageView) card.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsGamesRatesAndWallet() throws Exception {
        GaliDissawarMainScreen main = launchMain("1");
        // Searching the decor view lets every id on the screen be checked in one call; after the
        // wallet come the two rate values of left, right and jodi.
        assertTexts(main.getWindow().getDecorView(), new int[]{R.id.walletBalance, R.id.left_digit_val_1, R.id.left_digit_val_2,
                R.id.right_digit_val_1, R.id.right_digit_val_2, R.id.jodi_digit_val_1, R.id.jodi_digit_val_2},
                "500", "10", "95", "10", "95", "10", "950");
        // Row 0 is the open game, showing its result; row 1 is closed and shows "**" where a
        // result would be.
        assertTexts(row(main, R.id.galiRecycler, 0), CARD, "Gali", "Market Running", "47");
        assertTexts(row(main, R.id.galiRecycler, 1), CARD, "Desawar", "Market Closed", "**");
        assertEquals(View.VISIBLE, main.findViewById(R.id.histlayout).getVisibility());
        assertEquals(View.VISIBLE, row(main, R.id.galiRecycler, 0).findViewById(R.id.plyLyt).getVisibility());
    }

    @Test
    public void bettingStatusZeroHidesHistoryRatesAndPlay() throws Exception {
        GaliDissawarMainScreen main = launchMain("0");
        // The check is for GONE rather than INVISIBLE, so the hidden views must also take up no
        // space.
        for (int id : new int[]{R.id.winHisBtn, R.id.bidHistBtn, R.id.histlayout, R.id.constraintLayout18}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        // Both game cards must lose their play area.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, row(main, R.id.galiRecycler, i).findViewById(R.id.plyLyt).getVisibility());
        }
    }

    @Test
    public void swipeDownReloadsGames() throws Exception {
        GaliDissawarMainScreen main = launchMain("1");
        // The backend's data is changed in place, so the next games request returns the new name.
        backend.data.getAsJsonArray("games").get(0).getAsJsonObject().addProperty("game_name", "Gali Night");
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, as a swipe would call it; this ties the test to that field's
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefresh))).onRefresh();
        idleUntil(() -> text(row(main, R.id.galiRecycler, 0), R.id.gameName).equals("Gali Night"));
        assertEquals("Gali Night", text(row(main, R.id.galiRecycler, 0), R.id.gameName));
    }

    @Test
    public void chartButtonOpensWebViewAndBackCloses() throws Exception {
        GaliDissawarMainScreen main = launchMain("1");
        main.findViewById(R.id.seeChartBtn).performClick();
        WebView chart = launch(WebView.class, nextStartedActivity());
        assertEquals("Gali Game Chart", text(chart, R.id.webTitle));
        // The chart page is the chart path on the backend's base URL, and it is loaded straight
        // into the embedded view.
        assertEquals("http://127.0.0.1:18080/chart",
                shadowOf((android.webkit.WebView) chart.findViewById(R.id.chartWebView)).getLastLoadedUrl());
        assertBackCloses(chart, R.id.webBackImage);
        // The main screen's own back arrow closes it as well.
        assertBackCloses(main, R.id.backgaliImage);
    }

    @Test
    public void openCardOpensGameScreen() throws Exception {
        GaliDissawarMainScreen main = launchMain("1");
        View card = row(main, R.id.galiRecycler, 0);
        // An open card shows a green market text and the enabled play icon.
        assertEquals(main.getColor(R.color.colorGreen), color(card, R.id.market));
        assertEquals(R.drawable.baseline_play_circle_enable, playIcon(card));
        // Robolectric plays the whole shimmer in one idle: its sweep has ended at the name's right edge.
        ShimmerTextView name = card.findViewById(R.id.gameName);
        assertEquals(name.getWidth(), name.getGradientX(), 0);
        // As when scrolling recycles the card: rebound to the open game, then to the closed one.
        RecyclerView games = main.findViewById(R.id.galiRecycler);
        RecyclerView.Adapter adapter = games.getAdapter();
        RecyclerView.ViewHolder holder = games.getChildViewHolder(card);
        adapter.bindViewHolder(holder, 0);
        // The shimmer must follow every rebind, starting for the open game and stopping for the
        // closed one, so a recycled card never keeps the other game's state.
        assertTrue(name.isShimmering());
        adapter.bindViewHolder(holder, 1);
        assertFalse(name.isShimmering());
        // Binding back to game 0 makes the card open again, so the click below starts the game
        // screen.
        adapter.bindViewHolder(holder, 0);
        card.findViewById(R.id.imageView3).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(GaliGameScreen.class.getName(), intent.getComponent().getClassName());
        // The main screen passes the game under "gameObject", while the game screen passes it on
        // under "gameObj".
        assertEquals("1", ((GaliGameModel) intent.getSerializableExtra("gameObject")).getGameId());
    }

    @Test
    public void closedCardShakesVibratesAndShowsCloseDialog() throws Exception {
        GaliDissawarMainScreen main = launchMain("1");
        View card = row(main, R.id.galiRecycler, 1);
        assertEquals(main.getColor(R.color.red), color(card, R.id.market));
        assertEquals(R.drawable.baseline_play_circle_disable, playIcon(card));
        // A closed card's name shows no shimmer sweep, so its gradient stays at zero.
        assertEquals(0, ((ShimmerTextView) card.findViewById(R.id.gameName)).getGradientX(), 0);
        card.findViewById(R.id.imageView3).performClick();
        // The click only shakes the card, vibrates for 500 ms and shows a dialog; no activity is
        // started.
        assertNotNull(card.findViewById(R.id.starLineCard).getAnimation());
        assertEquals(500, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());
        assertNull(nextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's OK button dismisses it.
        dialog.findViewById(R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timingDialogShowsTimesAndMarketState() throws Exception {
        GaliDissawarMainScreen main = launchMain("1");
        int[] ids = {R.id.game_name, R.id.openTime1, R.id.openTime2, R.id.closeTime1, R.id.closeTime2, R.id.market_status_text};
        // The seventh value is the colour of the status text, used only by the colour assert
        // below; assertTexts stops after the six ids.
        String[][] expected = {{"Gali", "09:00 AM", "09:00 AM", "11:30 PM", "11:30 PM", "Market Open for today", "#2ac200"},
                {"Desawar", "06:00 AM", "06:00 AM", "05:00 AM", "05:00 AM", "Market Close for today", "#f71000"}};
        for (int i = 0; i < 2; i++) {
            // Each card's timing icon opens its own dialog, and the latest dialog is the one
            // checked.
            row(main, R.id.galiRecycler, i).findViewById(R.id.wTime).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View content = dialog.getWindow().getDecorView();
            assertTexts(content, ids, expected[i]);
            // The open game shows its status in green and the closed game in red.
            assertEquals(Color.parseColor(expected[i][6]), color(content, R.id.market_status_text));
            dialog.findViewById(R.id.btnOK).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void gameScreenOpensPlayScreenForEachType() throws Exception {
        GaliGameScreen game = openGameScreen(launchMain("1"));
        assertEquals("Gali", text(game, R.id.gameTitle));
        int[] buttons = {R.id.gdLeftDigit, R.id.gdRightDigit, R.id.gdJodiDigit};
        for (int i = 0; i < buttons.length; i++) {
            game.findViewById(buttons[i]).performClick();
            Intent intent = nextStartedActivity();
            assertEquals(GaliDissawarPlayGameScreen.class.getName(), intent.getComponent().getClassName());
            // Button i starts the play screen with clickType i + 1, so left, right and jodi map to
            // "1", "2" and "3".
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("clickType"));
            assertEquals("Gali", ((GaliGameModel) intent.getSerializableExtra("gameObj")).getGameName());
        }
        assertBackCloses(game, R.id.gamesBackImageView);
    }

    @Test
    public void unreachableBackendShowsToast() throws Exception {
        // With the backend stopped, every request fails to connect, and Retrofit reports that
        // through onFailure.
        backend.stop();
        for (var screen : List.of(GaliDissawarMainScreen.class, WinHistoryScreen.class, BidHistoryScreen.class)) {
            // Clearing old toasts means the wait below can only be met by this screen's own
            // failure message.
            ShadowToast.reset();
            // launch names the class, so the intent needs no component; betting_status is set for
            // the main screen, and the history screens do not read it.
            Activity shown = launch(screen, new Intent().putExtra("betting_status", "1"));
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something"));
            // Each screen must stay open after reporting the failure.
            assertFalse(shown.isFinishing());
        }
    }
}
