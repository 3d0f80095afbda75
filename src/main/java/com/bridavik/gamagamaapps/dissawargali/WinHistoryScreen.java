/*
 * Fetches one list from the backend, once, in onCreate, and shows each item as a row in a
 * RecyclerView. request and toRow are the two hooks a subclass overrides. The first picks the
 * backend call made with the user body, and the second maps one JSON item to a row, so
 * BidHistoryScreen reuses the rest unchanged. Rows are appended when the answer arrives on the
 * main looper.
 */
package com.bridavik.gamagamaapps.dissawargali;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavik.gamagamaapps.R;
import com.bridavik.gamagamaapps.serverApi.controller;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Lists the player's winnings from the backend. BidHistoryScreen lists the bids the same way. */
public class WinHistoryScreen extends AppCompatActivity {
    /**
     * Filled only by the response callback. The adapter receives this list when it is created and
     * is told to redraw once all items have been added.
     */
    private final ArrayList<WinHistoryModel> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_history_screen);
        ((TextView) findViewById(R.id.historyTitle)).setText(getTitle());
        findViewById(R.id.historyBackImage).setOnClickListener(v -> onBackPressed());
        RecyclerView recyclerView = findViewById(R.id.historyRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WinHistoryAdapter adapter = new WinHistoryAdapter(this, historyList);
        recyclerView.setAdapter(adapter);

        // request is overridable, so even here in onCreate a subclass's own backend call is the
        // one made.
        request(controller.userBody(this)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null) {
                    return;
                }
                // The body must hold a "result" array of objects; each object becomes one row, in
                // the order the backend sent it.
                JsonArray result = body.getAsJsonArray("result");
                for (int i = 0; i < result.size(); i++) {
                    historyList.add(toRow(result.get(i).getAsJsonObject()));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(WinHistoryScreen.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected Call<JsonObject> request(JsonObject js) {
        return controller.getInstance().getApi().galiWinHistory(js);
    }

    /**
     * Reads tr_note, amount, date and id as strings, so each key must be present in every item.
     */
    protected WinHistoryModel toRow(JsonObject item) {
        return new WinHistoryModel(item.get("tr_note").getAsString(), item.get("amount").getAsString(),
                item.get("date").getAsString(), item.get("id").getAsString());
    }
}
