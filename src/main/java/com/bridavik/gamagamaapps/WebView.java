/*
 * Opens a page in an embedded android.webkit.WebView under a heading; both the heading and the
 * address come from string extras of the starting intent, and the back arrow leaves the screen the
 * way the system back key does.
 */
package com.bridavik.gamagamaapps;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page of the extra "url" under the title of the extra "name". */
public class WebView extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.webTitle)).setText(getIntent().getStringExtra("name"));
        // The type is written out in full because this activity's own class name hides
        // android.webkit.WebView inside this file.
        android.webkit.WebView webView = findViewById(R.id.chartWebView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.webBackImage).setOnClickListener(v -> onBackPressed());
    }
}
