/*
 * Shows one game's name, taken from the entry passed in the "gameObject" extra. Three choices each
 * start GaliDissawarPlayGameScreen with the same entry under "gameObj" and a click type string.
 * The left digit sends "1", the right digit "2" and jodi "3". With no extra, the title stays empty
 * and the entry passed on is null.
 */
package com.bridavik.gamagamaapps.dissawargali;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavik.gamagamaapps.R;

public class GaliGameScreen extends AppCompatActivity {

    private ImageView backBtn;
    private TextView tvGameName;
    private LinearLayout leftDigit, rightDigit, jodiDigit;
    private String gameName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_game_screen2);

        GaliGameModel gameObj = (GaliGameModel) getIntent().getSerializableExtra("gameObject");
        System.out.println(gameObj);

        // gameName keeps its empty default when the extra is missing, so the title shows blank
        // instead of failing.
        if (gameObj != null) gameName = gameObj.getGameName();

        backBtn = findViewById(R.id.gamesBackImageView);
        tvGameName = findViewById(R.id.gameTitle);
        leftDigit = findViewById(R.id.gdLeftDigit);
        rightDigit = findViewById(R.id.gdRightDigit);
        jodiDigit = findViewById(R.id.gdJodiDigit);

        tvGameName.setText(gameName);

        // Back goes through onBackPressed, so it behaves like the system back button.
        backBtn.setOnClickListener(v -> onBackPressed());

        leftDigit.setOnClickListener(v -> startPlayGameScreen("1", gameObj));
        rightDigit.setOnClickListener(v -> startPlayGameScreen("2", gameObj));
        jodiDigit.setOnClickListener(v -> startPlayGameScreen("3", gameObj));

    }

    /**
     * The click type goes as a string, not an int, and the receiving screen must read it back
     * under "clickType".
     */
    private void startPlayGameScreen(String clickType, GaliGameModel gameObj) {
        Intent intent = new Intent(this, GaliDissawarPlayGameScreen.class);
        intent.putExtra("clickType", clickType);
        intent.putExtra("gameObj", gameObj);
        startActivity(intent);
    }
}
