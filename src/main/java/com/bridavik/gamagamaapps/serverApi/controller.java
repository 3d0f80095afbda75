/*
 * Lazily creates the single Retrofit service that every screen shares, and builds the common
 * request body from two stored preferences. Callers must go through getInstance, and the same
 * apiset is handed out for the life of the process.
 */
package com.bridavik.gamagamaapps.serverApi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the app. The backend's base URL is the system property
 * gali.base.url, the stand-in backend on this machine's loopback by default. Callbacks run on the
 * main looper, as Retrofit does by itself on a phone.
 */
public class controller {
    private static controller instance;
    private final apiset api;

    private controller() {
        // The base URL property is read only once, when the first getInstance call builds the
        // client, so changing it later has no effect.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("gali.base.url", "http://127.0.0.1:18080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(apiset.class);
    }

    /**
     * synchronized so that two threads making the first call cannot build two clients.
     */
    public static synchronized controller getInstance() {
        if (instance == null) instance = new controller();
        return instance;
    }

    public apiset getApi() {
        return api;
    }

    /** The env_type, app_key and unique_token body that every call of the main screen sends. */
    public static JsonObject userBody(Context context) {
        // Using the application context lets any screen build the body, whatever Context it
        // passes.
        Context app = context.getApplicationContext();
        JsonObject js = new JsonObject();
        js.addProperty("env_type", "Prod");
        // Each value is read from its own preferences file, named the same as its key.
        js.addProperty("app_key", app.getSharedPreferences("app_key", Context.MODE_MULTI_PROCESS).getString("app_key", null));
        js.addProperty("unique_token", app.getSharedPreferences("unique_token", Context.MODE_MULTI_PROCESS).getString("unique_token", ""));
        return js;
    }
}
