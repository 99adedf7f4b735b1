package kaixin.soundrecorder;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import kaixin.soundrecorder.utils.TKeys;

/**
 * Shows the 动漫 page.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would leave the app for an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://" + TKeys.getTenUrl());
    }
}
