/*
 * Prints on standard output what the main screen shows after launch: its wallet balance, the three
 * rate ranges, and one line per game card.
 */
package com.bridavik.gamagamaapps;

import android.view.View;

import com.bridavik.gamagamaapps.dissawargali.GaliDissawarMainScreen;

import org.junit.Test;

/**
 * The run command's host part, not a test: starts the stand-in, launches the main screen with the
 * betting_status of the command line and prints what the screen shows.
 */
public class ShowMainScreen extends BackendTest {
    @Test
    public void show() throws InterruptedException {
        // betting_status falls back to "1" when the property is not set.
        GaliDissawarMainScreen main = launchMain(System.getProperty("betting_status", "1"));
        System.out.println("Wallet: " + text(main, R.id.walletBalance));
        // The Rates line appears only when constraintLayout18 is visible.
        if (main.findViewById(R.id.constraintLayout18).getVisibility() == View.VISIBLE) {
            System.out.println("Rates: Left Digit " + text(main, R.id.left_digit_val_1) + "-" + text(main, R.id.left_digit_val_2)
                    + ", Right Digit " + text(main, R.id.right_digit_val_1) + "-" + text(main, R.id.right_digit_val_2)
                    + ", Jodi " + text(main, R.id.jodi_digit_val_1) + "-" + text(main, R.id.jodi_digit_val_2));
        }
        // Rows are read until row gives null, so an empty list prints no Game line.
        for (int i = 0; row(main, R.id.galiRecycler, i) != null; i++) {
            View card = row(main, R.id.galiRecycler, i);
            // " | Play" is added only for cards whose plyLyt is visible.
            System.out.println("Game: " + text(card, R.id.gameName) + " | " + text(card, R.id.market) + " | open "
                    + text(card, R.id.openResult) + (card.findViewById(R.id.plyLyt).getVisibility() == View.VISIBLE ? " | Play" : ""));
        }
    }
}
