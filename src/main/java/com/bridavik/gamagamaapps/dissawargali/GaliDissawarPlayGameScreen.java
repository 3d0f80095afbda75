/*
 * Collects bids for one game and one click type into a list shown in a RecyclerView, then posts
 * them all in a single request. The intent extras read in onCreate set the title and the digit
 * length that addBid checks. addBid and deleteItem change bidList and then refresh the adapter,
 * and submitBids turns the list into a JSON array added to the user body. A successful answer
 * empties the list; a refused or failed one keeps it, so the same bids can be sent again.
 */
package com.bridavik.gamagamaapps.dissawargali;

import android.os.Bundle;
import android.widget.EditText;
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

/**
 * Takes bids on the game passed under "gameObj" for the "clickType" that GaliGameScreen gives
 * ("1" left digit, "2" right digit, "3" jodi) and sends them to the backend together.
 */
public class GaliDissawarPlayGameScreen extends AppCompatActivity implements PlayMainGameAdapter.DeleteItemClicked {
    /** Names of the click types "1", "2" and "3". */
    static final String[] GAME_TYPES = {"Left Digit", "Right Digit", "Jodi"};

    /**
     * Passed to the adapter in onCreate; every change made here is followed by
     * notifyDataSetChanged so the rows stay in step with the list.
     */
    private final ArrayList<PlayMainGameModel> bidList = new ArrayList<>();
    private PlayMainGameAdapter adapter;
    private EditText digitEdit, pointsEdit;
    /**
     * Held as the string "1", "2" or "3"; it sets the title and the required digit length, and it
     * is sent unchanged as game_type.
     */
    private String clickType;
    private GaliGameModel gameObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_dissawar_play_game_screen);
        clickType = getIntent().getStringExtra("clickType");
        gameObj = (GaliGameModel) getIntent().getSerializableExtra("gameObj");

        TextView title = findViewById(R.id.playTitle);
        // clickType minus one indexes GAME_TYPES, so "3" gives "Jodi"; both extras must be
        // present, and clickType must be 1 to 3, or onCreate throws.
        title.setText(gameObj.getGameName() + " - " + GAME_TYPES[Integer.parseInt(clickType) - 1]);
        digitEdit = findViewById(R.id.digitEdit);
        pointsEdit = findViewById(R.id.pointsEdit);
        RecyclerView recyclerView = findViewById(R.id.bidRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The screen passes itself as the DeleteItemClicked listener, which is how the adapter can
        // reach deleteItem for each row.
        adapter = new PlayMainGameAdapter(this, bidList, this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.playBackImage).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.addBidBtn).setOnClickListener(v -> addBid());
        findViewById(R.id.submitBidBtn).setOnClickListener(v -> submitBids());
    }

    /** Left and right digit take one digit, jodi two; points must be given. */
    private void addBid() {
        String digit = digitEdit.getText().toString().trim();
        String points = pointsEdit.getText().toString().trim();
        // The pattern is built from this length, so jodi needs "\d{2}": "12" passes while "5" and
        // "123" fail. The other types need exactly one digit.
        int length = clickType.equals("3") ? 2 : 1;
        // Points are only checked for being non-empty, so any other text is kept and sent exactly
        // as typed.
        if (!digit.matches("\\d{" + length + "}") || points.isEmpty()) {
            Toast.makeText(this, "Enter a " + length + " digit number and the points", Toast.LENGTH_SHORT).show();
            return;
        }
        // The close digit is left empty, because submitBids sends only the digit and the points.
        bidList.add(new PlayMainGameModel(digit, "", points));
        adapter.notifyDataSetChanged();
        // Both fields are cleared for the next entry. A digit that is already listed can be added
        // again and becomes a separate row.
        digitEdit.setText("");
        pointsEdit.setText("");
    }

    @Override
    public void deleteItem(PlayMainGameAdapter.PlayMainGameViewholder holder, int position, ArrayList<PlayMainGameModel> list) {
        // Nothing is removed at this call; it only installs the delete icon's listener, and the
        // removal from list and the refresh happen when the icon is tapped.
        holder.deleteIcon.setOnClickListener(v -> {
            list.remove(position);
            adapter.notifyDataSetChanged();
        });
    }

    private void submitBids() {
        // An empty list stops here, so submitBids never posts an empty bids array.
        if (bidList.isEmpty()) {
            Toast.makeText(this, "Add a bid first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared user body gains game_id, game_type and a bids array of {digit, points}
        // objects, kept in the order the bids were added.
        JsonObject js = controller.userBody(this);
        js.addProperty("game_id", gameObj.getGameId());
        js.addProperty("game_type", clickType);
        JsonArray bids = new JsonArray();
        for (PlayMainGameModel bid : bidList) {
            JsonObject item = new JsonObject();
            item.addProperty("digit", bid.getDigits());
            item.addProperty("points", bid.getPoints());
            bids.add(item);
        }
        js.add("bids", bids);
        Call<JsonObject> call = controller.getInstance().getApi().placeGaliBids(js);
        // enqueue runs the request off the main thread; the callback executor set in controller
        // delivers both answers on the main looper, where toasts and the adapter may be used.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // A missing body, as Retrofit gives for an error status, changes nothing and shows
                // no message.
                if (body == null) {
                    return;
                }
                // The backend's msg is shown whatever the status. The list is cleared only when
                // status is true, so a refused batch, such as one over the wallet balance, stays
                // listed for editing.
                Toast.makeText(GaliDissawarPlayGameScreen.this, body.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                if (body.get("status").getAsBoolean()) {
                    bidList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed connection leaves every bid in the list.
                Toast.makeText(GaliDissawarPlayGameScreen.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
