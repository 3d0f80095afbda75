/*
 * Immutable triple of strings for one entered bid: its digit, a close digit and its points, all
 * kept exactly as typed.
 */
package com.bridavik.gamagamaapps.dissawargali;

/** One bid entered on the play screen, before it is sent. */
public class PlayMainGameModel {
    private final String digits, closeDigits, points;

    /**
     * The play screen always passes an empty close digit.
     */
    public PlayMainGameModel(String digits, String closeDigits, String points) {
        this.digits = digits;
        this.closeDigits = closeDigits;
        this.points = points;
    }

    public String getDigits() {
        return digits;
    }

    public String getCloseDigits() {
        return closeDigits;
    }

    public String getPoints() {
        return points;
    }
}
