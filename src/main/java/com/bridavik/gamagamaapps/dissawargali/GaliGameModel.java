/*
 * Immutable holder for one game's name, open and close times, results, market message, market
 * status and id, all kept as the strings the backend sends. Being Serializable lets it travel as
 * an intent extra; the screens pass it under "gameObject" and "gameObj".
 */
package com.bridavik.gamagamaapps.dissawargali;

import java.io.Serializable;

/** One gali game as the backend lists it; passed between screens as an intent extra. */
public class GaliGameModel implements Serializable {
    private final String gameName, openTime, closeTime, openResult, closeResult, marketMsg, marketStatus, gameId;

    /**
     * All eight arguments are Strings, so the compiler cannot catch a swapped order; each is
     * stored exactly as given, including null.
     */
    public GaliGameModel(String gameName, String openTime, String closeTime, String openResult, String closeResult,
                         String marketMsg, String marketStatus, String gameId) {
        this.gameName = gameName;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.openResult = openResult;
        this.closeResult = closeResult;
        this.marketMsg = marketMsg;
        this.marketStatus = marketStatus;
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getOpenResult() {
        return openResult;
    }

    public String getCloseResult() {
        return closeResult;
    }

    public String getMarketMsg() {
        return marketMsg;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public String getGameId() {
        return gameId;
    }
}
