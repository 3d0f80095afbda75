/*
 * Shows the Gali Dissawar game screen: a list of games, a table of payout rates and the user's
 * wallet balance, all fetched by Retrofit calls that share one JSON request body built from stored
 * preferences. onCreate builds that body, starts the rate, game-list and wallet requests, looks up
 * the views and wires the buttons. Each callback writes into the view fields, so those fields must
 * be assigned before any response arrives. The betting_status intent extra decides whether history
 * and rate sections show and is also handed to the list adapter.
 */
package com.bridavik.gamagamaapps.dissawargali;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavik.gamagamaapps.R;
import com.bridavik.gamagamaapps.WebView;
import com.bridavik.gamagamaapps.serverApi.controller;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GaliDissawarMainScreen extends AppCompatActivity {
    private ImageView backBtn;
    GridLayout ratesGrid;
    private RelativeLayout chartBtn, bidHistoryBtn, winHistoryBtn, histlayout;
    private String appkey = "", uniqueToken = "";
    String unique;
    /**
     * Shared request body for every call on this screen; it is filled once in onCreate and never
     * rebuilt, so a refresh resends the same key and token.
     */
    JsonObject js;
    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    private GaliGameAdapter adapter;
    LinearLayout winhistoryIcon, historyIcon;
    TextView walletBalance,tvLeftDigitVal1,tvLeftDigitVal2,tvRightDigitVal1,tvRightDigitVal2,tvJodiDigitVal1,tvJodiDigitVal2;
    /**
     * Holds the last wallet amount the server returned; it stays 0 until that response arrives.
     */
    int walletAmount;
    /**
     * webChartUrl is set by the game-list response, so a chart tap before that response opens the
     * WebView with an empty URL.
     */
    private String webChartUrl = "", gameName = "";
    /**
     * Backing list shared with the adapter; it is cleared and refilled on each game-list response
     * rather than replaced.
     */
    private ArrayList<GaliGameModel> gameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_dissawar_main_screen);

        // Missing preferences give a null app key and an empty unique token, and both are still
        // sent in the request body.
        appkey = getApplicationContext().getSharedPreferences("app_key", MODE_MULTI_PROCESS).getString("app_key", null);
        Log.d("signUp appkey", "onCreate: " + appkey);
        unique = getApplicationContext().getSharedPreferences("unique_token", MODE_MULTI_PROCESS).getString("unique_token", "");
        js = new JsonObject();
        js.addProperty("env_type", "Prod");
        js.addProperty("app_key", appkey);
        js.addProperty("unique_token",unique);

        // The rate and game-list requests start here, before the views are looked up below.
        // Retrofit on Android delivers callbacks on the main thread, so they run only after
        // onCreate returns, by which time those fields are assigned.
        getGameRates();

        swipe = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.galiRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getGaliGameData();

        //API to get WALLET BALANCE
        Call<JsonObject> call1 = controller.getInstance().getApi().getWalletBalance(js);
        call1.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null) {
                    return;
                }
                // A body without wallet_amt, or with a non-integer value, makes this line throw
                // inside the callback.
                walletAmount=body.get("wallet_amt").getAsInt();
                walletBalance.setText(String.valueOf(walletAmount));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only shows a toast; the balance view keeps whatever text the
                // layout gave it.
                Toast.makeText(getApplicationContext(), "Something went wrong.... Try again later", Toast.LENGTH_SHORT).show();
            }
        });
        backBtn = findViewById(R.id.backgaliImage);

        chartBtn = findViewById(R.id.seeChartBtn);
        bidHistoryBtn = findViewById(R.id.bidHistBtn);
        winhistoryIcon = findViewById(R.id.winhistoryIcon);
        ratesGrid = findViewById(R.id.constraintLayout18);
        winHistoryBtn = findViewById(R.id.winHisBtn);
        walletBalance = findViewById(R.id.walletBalance);

        historyIcon=findViewById(R.id.historyIcon);
        histlayout=findViewById(R.id.histlayout);
        tvLeftDigitVal1 = findViewById(R.id.left_digit_val_1);
        tvLeftDigitVal2 = findViewById(R.id.left_digit_val_2);
        tvRightDigitVal1 = findViewById(R.id.right_digit_val_1);
        tvRightDigitVal2 = findViewById(R.id.right_digit_val_2);
        tvJodiDigitVal1 = findViewById(R.id.jodi_digit_val_1);
        tvJodiDigitVal2 = findViewById(R.id.jodi_digit_val_2);


        // The history icon and the bid-history button open the same screen with the same location
        // extra.
        historyIcon.setOnClickListener(v -> {
            Intent intent=new Intent(GaliDissawarMainScreen.this, BidHistoryScreen.class);
            intent.putExtra("location", "gali");
            startActivity(intent);
        });

        bidHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GaliDissawarMainScreen.this, BidHistoryScreen.class);
                intent.putExtra("location", "gali");
                startActivity(intent);
            }
        });

        winhistoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GaliDissawarMainScreen.this, WinHistoryScreen.class);
                intent.putExtra("location", "gali");
                startActivity(intent);
            }
        });

        // hide the history and rate layouts when betting_status is "0"
        if (getIntent().getStringExtra("betting_status").equals("0")) {
            winHistoryBtn.setVisibility(View.GONE);
            bidHistoryBtn.setVisibility(View.GONE);
            histlayout.setVisibility(View.GONE);
            ratesGrid.setVisibility(View.GONE);
        } else {
            winHistoryBtn.setVisibility(View.VISIBLE);
            bidHistoryBtn.setVisibility(View.VISIBLE);
            histlayout.setVisibility(View.VISIBLE);
            ratesGrid.setVisibility(View.VISIBLE);
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the normal back handling, so the back icon behaves like the system
                // back key.
                onBackPressed();
            }
        });

        chartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GaliDissawarMainScreen.this, WebView.class);
                // Passes whatever URL the last game-list response stored, with a fixed title for
                // the WebView screen.
                intent.putExtra("url", webChartUrl);
                intent.putExtra("name","Gali Game Chart");
                startActivity(intent);
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGaliGameData();
                // The spinner is turned off right after the request is queued, not when it
                // finishes, so the list may update a moment after the spinner disappears.
                swipe.setRefreshing(false);
            }
        });
    }
    /**
     * Requests the payout rates and writes them into the six rate views when the response has
     * status true. A null body or a false status leaves the views unchanged, and a failed request
     * only shows a toast.
     */
    private void getGameRates() {
        Call<JsonObject> call = controller.getInstance().getApi().galiDesawarRates(js);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                System.out.println("BODY HAI------------>"+body);
                System.out.println("BODY nahi HAI------------>"+js);
                if(body!=null)
                {
                    boolean status = body.get("status").getAsBoolean();
                    if(status)
                    {
                        JsonArray gameRatesData=body.getAsJsonArray("game_rates");
                        // Each entry writes to the same six views, so with several entries only
                        // the last one stays on screen; an empty array leaves the layout's text
                        // unchanged.
                        for(int i=0;i<gameRatesData.size();i++)
                        {
                            JsonObject gameRateObject=gameRatesData.get(i).getAsJsonObject();
                            tvLeftDigitVal1.setText(gameRateObject.get("single_digit_val_1").getAsString());
                            tvLeftDigitVal2.setText(gameRateObject.get("single_digit_val_2").getAsString());
                            tvRightDigitVal1.setText(gameRateObject.get("single_pana_val_1").getAsString());
                            tvRightDigitVal2.setText(gameRateObject.get("single_pana_val_2").getAsString());
                            tvJodiDigitVal1.setText(gameRateObject.get("double_pana_val_1").getAsString());
                            tvJodiDigitVal2.setText(gameRateObject.get("double_pana_val_2").getAsString());
                        }

                    }

                }

            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(GaliDissawarMainScreen.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Requests the game list, rebuilds gameList from the result array and installs a fresh
     * adapter. It runs once from onCreate and again on every swipe refresh.
     */
    private void getGaliGameData() {
        Call<JsonObject> call = controller.getInstance().getApi().galiDesawarGames(js);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                System.out.println(body);
                if(body!=null) {
                    // The chart URL is read on every successful response, so a refresh also
                    // updates the link used by the chart button.
                    webChartUrl = body.get("web_galidessar_chart_url").getAsString();
                    JsonArray galiData = body.getAsJsonArray("result");

                    // Clearing first keeps a refresh from appending duplicates. The list is
                    // rebuilt in the server's order.
                    gameList.clear();
                    for (int i = 0; i < galiData.size(); i++) {
                        JsonObject gameObject = galiData.get(i).getAsJsonObject();

                        // The gameName field is overwritten on each pass, so after the loop it
                        // holds the name of the last game in the array.
                        gameName = gameObject.get("game_name").getAsString();
                        String opentime = gameObject.get("open_time").getAsString();
                        String closeTime = gameObject.get("close_time").getAsString();
                        String open_result = gameObject.get("open_result").getAsString();
                        String close_result = gameObject.get("close_result").getAsString();
                        String gameId=gameObject.get("game_id").getAsString();
                        String msg=gameObject.get("msg").getAsString();
                        // Every key read here must be present and a JSON primitive, or getAsString
                        // throws and the list is not updated.
                        String msgStatus=gameObject.get("msg_status").getAsString();

                        // The constructor takes msg and msgStatus before gameId, an order that
                        // differs from the order the values are read above.
                        GaliGameModel item = new GaliGameModel(gameName, opentime, closeTime, open_result, close_result,msg,msgStatus,gameId);
                        gameList.add(item);
                    }

                    // A new adapter is created on each response and given the current
                    // betting_status extra, so the rows follow the same show-or-hide rule as the
                    // screen.
                    adapter = new GaliGameAdapter(GaliDissawarMainScreen.this, gameList,getIntent().getStringExtra("betting_status"));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(GaliDissawarMainScreen.this,"Something Went Wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
