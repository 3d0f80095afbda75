/*
 * Tests placing bids from the play screen and reading them back on the bid and win history
 * screens. placeTwoBids is shared setup: it adds three bids, deletes the middle one and submits
 * the rest. Tests that call it therefore start with two bids held by the backend and 40 points
 * taken from the wallet.
 */
package com.bridavik.gamagamaapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavik.gamagamaapps.dissawargali.BidHistoryScreen;
import com.bridavik.gamagamaapps.dissawargali.GaliDissawarMainScreen;
import com.bridavik.gamagamaapps.dissawargali.GaliDissawarPlayGameScreen;
import com.bridavik.gamagamaapps.dissawargali.WinHistoryScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class BidsAndHistoryTest extends BackendTest {
    /**
     * The four text views of a history row, in the order assertTexts expects: note, amount, date
     * and id.
     */
    private static final int[] HISTORY_ROW = {R.id.transaction_note, R.id.winningAmount, R.id.wining_date, R.id.winningId};

    /** The play screen of the first game, reached from its card through GaliGameScreen. */
    private static GaliDissawarPlayGameScreen openPlayScreen(GaliDissawarMainScreen main, int typeButton) {
        // The click starts the play screen; launch runs it from the intent the game screen built,
        // which carries gameObj and clickType.
        openGameScreen(main).findViewById(typeButton).performClick();
        return launch(GaliDissawarPlayGameScreen.class, nextStartedActivity());
    }

    private static void addBid(GaliDissawarPlayGameScreen play, String digit, String points) {
        ((TextView) play.findViewById(R.id.digitEdit)).setText(digit);
        ((TextView) play.findViewById(R.id.pointsEdit)).setText(points);
        play.findViewById(R.id.addBidBtn).performClick();
        // Runs the adapter's redraw so the new row is laid out before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(android.app.Activity screen, int recyclerId) {
        return ((RecyclerView) screen.findViewById(recyclerId)).getChildCount();
    }

    /** Places bids 5 (10 points) and 3 (30 points) on Gali's left digit, after removing 7. */
    private void placeTwoBids() throws InterruptedException {
        GaliDissawarPlayGameScreen play = openPlayScreen(launchMain("1"), R.id.gdLeftDigit);
        assertEquals("Gali - Left Digit", text(play, R.id.playTitle));
        addBid(play, "5", "10");
        addBid(play, "7", "20");
        addBid(play, "3", "30");
        assertEquals(3, rows(play, R.id.bidRecycler));
        // Row 1 holds the bid on 7; removing it moves the bid on 3 up into row 1, which the next
        // assert checks.
        row(play, R.id.bidRecycler, 1).findViewById(R.id.cancel_action).performClick();
        idleUntil(() -> rows(play, R.id.bidRecycler) == 2);
        assertEquals("3", text(row(play, R.id.bidRecycler, 1), R.id.openDigit));
        play.findViewById(R.id.submitBidBtn).performClick();
        // The list empties only when the backend answers with status true.
        idleUntil(() -> rows(play, R.id.bidRecycler) == 0);
        assertEquals("Bids placed", ShadowToast.getTextOfLatestToast());
        assertBackCloses(play, R.id.playBackImage);
    }

    @Test
    public void placedBidsAreHeldAndTakenFromWallet() throws Exception {
        placeTwoBids();
        // The backend holds exactly the two submitted bids, in order; a wallet of 500 minus 10 and
        // 30 leaves 460.
        assertEquals(2, backend.bids.size());
        assertEquals("5", backend.bids.get(0).getAsJsonObject().get("digit").getAsString());
        assertEquals("30", backend.bids.get(1).getAsJsonObject().get("points").getAsString());
        assertEquals("460", text(launchMain("1"), R.id.walletBalance));
    }

    @Test
    public void wrongDigitEmptyListAndShortWalletPlaceNothing() throws Exception {
        GaliDissawarPlayGameScreen play = openPlayScreen(launchMain("1"), R.id.gdJodiDigit);
        // On jodi a one-digit entry is refused, and "12" with no points is refused too, so nothing
        // gets listed.
        addBid(play, "5", "10");
        assertEquals("Enter a 2 digit number and the points", ShadowToast.getTextOfLatestToast());
        addBid(play, "12", "");
        assertEquals(0, rows(play, R.id.bidRecycler));
        play.findViewById(R.id.submitBidBtn).performClick();
        assertEquals("Add a bid first", ShadowToast.getTextOfLatestToast());
        // 501 points is more than the 500 in the wallet, so the backend refuses; the row stays,
        // and neither the stored bids nor the wallet change.
        addBid(play, "12", "501");
        play.findViewById(R.id.submitBidBtn).performClick();
        idleUntil(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(play, R.id.bidRecycler));
        assertEquals(0, backend.bids.size());
        assertEquals(500, backend.data.get("wallet_amt").getAsInt());
    }

    @Test
    public void bidHistoryListsPlacedBids() throws Exception {
        placeTwoBids();
        GaliDissawarMainScreen main = launchMain("1");
        // historyIcon's intent is checked only for its class. bidHistBtn's intent is the one
        // launched, since it also carries the location extra.
        main.findViewById(R.id.historyIcon).performClick();
        assertEquals(BidHistoryScreen.class.getName(), nextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.bidHistBtn).performClick();
        Intent intent = nextStartedActivity();
        assertEquals("gali", intent.getStringExtra("location"));
        BidHistoryScreen history = launch(BidHistoryScreen.class, intent);
        idleUntil(() -> rows(history, R.id.historyRecycler) == 2);
        assertEquals("Bid History", text(history, R.id.historyTitle));
        // The second row is the bid on 3 for 30 points, with the backend's id 2 and today's date.
        assertTexts(row(history, R.id.historyRecycler, 1), HISTORY_ROW, "Gali - Left Digit - 3", "30 pts", LocalDate.now().toString(), "2");
        assertBackCloses(history, R.id.historyBackImage);
    }

    @Test
    public void winHistoryListsWinnings() throws Exception {
        launchMain("1").findViewById(R.id.winhistoryIcon).performClick();
        Intent intent = nextStartedActivity();
        assertEquals("gali", intent.getStringExtra("location"));
        WinHistoryScreen history = launch(WinHistoryScreen.class, intent);
        idleUntil(() -> rows(history, R.id.historyRecycler) == 1);
        assertEquals("Win History", text(history, R.id.historyTitle));
        // No bid was placed in this test, so the only row is the winning held in the backend's
        // starting data.
        assertTexts(row(history, R.id.historyRecycler, 0), HISTORY_ROW, "Gali - Jodi - 47", "950 pts", "2026-12-14", "W101");
    }
}
