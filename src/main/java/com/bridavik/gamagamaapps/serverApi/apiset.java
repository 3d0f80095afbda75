/*
 * Retrofit builds the implementation of this interface. Each method's POST path is joined to the
 * base URL, and Gson converts the JsonObject body and the JsonObject reply.
 */
package com.bridavik.gamagamaapps.serverApi;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The backend's calls; each posts a JsonObject body and answers with a JsonObject. */
public interface apiset {
    @POST("galiDesawarRates")
    Call<JsonObject> galiDesawarRates(@Body JsonObject body);

    @POST("galiDesawarGames")
    Call<JsonObject> galiDesawarGames(@Body JsonObject body);

    @POST("getWalletBalance")
    Call<JsonObject> getWalletBalance(@Body JsonObject body);

    /**
     * Receives the user body plus game_id, game_type and the bids array built by the play screen.
     */
    @POST("placeGaliBids")
    Call<JsonObject> placeGaliBids(@Body JsonObject body);

    @POST("galiBidHistory")
    Call<JsonObject> galiBidHistory(@Body JsonObject body);

    @POST("galiWinHistory")
    Call<JsonObject> galiWinHistory(@Body JsonObject body);
}
