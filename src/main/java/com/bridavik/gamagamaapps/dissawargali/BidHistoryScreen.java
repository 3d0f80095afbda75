/*
 * Reuses everything the win history screen does, including its fetch, list and back arrow. It
 * changes only which backend call is made with the user body and how each returned item becomes a
 * row.
 */
package com.bridavik.gamagamaapps.dissawargali;

import com.bridavik.gamagamaapps.serverApi.controller;
import com.google.gson.JsonObject;

import retrofit2.Call;

/** Lists the bids the backend holds for the player, in the rows of the win history. */
public class BidHistoryScreen extends WinHistoryScreen {
    @Override
    protected Call<JsonObject> request(JsonObject js) {
        return controller.getInstance().getApi().galiBidHistory(js);
    }

    /** The note names game, type and digit; the amount is the points. */
    @Override
    protected WinHistoryModel toRow(JsonObject item) {
        String note = item.get("game_name").getAsString() + " - "
                + GaliDissawarPlayGameScreen.GAME_TYPES[item.get("game_type").getAsInt() - 1] + " - " + item.get("digit").getAsString();
        return new WinHistoryModel(note, item.get("points").getAsString(), item.get("date").getAsString(), item.get("id").getAsString());
    }
}
