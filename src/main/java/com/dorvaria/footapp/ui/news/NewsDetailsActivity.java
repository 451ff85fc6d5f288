package com.dorvaria.footapp.ui.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.ui.BaseActivity;

/**
 * Shows the article of the "news" extra in a WebView; JavaScript runs only when "enable_js" is true.
 */
public class NewsDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // The "news" extra is required; its title becomes the window title.
        News news = (News) getIntent().getSerializableExtra("news");
        setTitle(news.getTitle());
        WebView webView = findViewById(R.id.news_details_webview);
        // JavaScript stays off when "enable_js" is absent.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("enable_js", false));
        // Links open inside the WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(news.getUrl());
    }
}
