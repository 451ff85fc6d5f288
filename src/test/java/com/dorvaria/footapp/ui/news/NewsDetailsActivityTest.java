/*
 * Follows a news row in the main screen's follow list to NewsDetailsActivity and checks that the
 * article's address is loaded in its WebView. The intent produced by the click is captured with
 * nextStarted and checked for its target class and the serialized News. The test then uses that
 * intent to start the details screen.
 */
package com.dorvaria.footapp.ui.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.ui.main.MainActivity;

import org.junit.Test;

public class NewsDetailsActivityTest extends AppTestCase {

    @Test
    public void newsRowOpensTheArticleInTheWebView() {
        chooseTeam("deserthawks");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView follow = layout(main).findViewById(R.id.main_followFragment_recycler);

        rowShowing(follow, "Desert Hawks sign a new striker")
                .findViewById(R.id.mainAdapterNewsLatest_container).performClick();

        Intent details = nextStarted(main);
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The News travels as a Serializable extra under "news", so the id read back proves the
        // right article was passed.
        assertEquals("news1", ((News) details.getSerializableExtra("news")).getId());
        NewsDetailsActivity activity = start(NewsDetailsActivity.class, details);
        WebView webView = activity.findViewById(R.id.news_details_webview);
        // getLastLoadedUrl is Robolectric's record of the last loadUrl call; nothing is fetched.
        assertEquals("https://example.com/news/1", shadowOf(webView).getLastLoadedUrl());
    }
}
