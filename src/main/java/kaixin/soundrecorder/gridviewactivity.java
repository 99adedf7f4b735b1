/*
 * Shows the essays of the topic named by the fenleitext extra as a grid of titles. It sets
 * cur_search to "3" and fetches with that text as fenlei. showArticles keeps the parsed articles
 * beside the grid's maps, one map per article in the same order, so a tapped position opens the
 * matching Article in Zwcontentactivity.
 */
package kaixin.soundrecorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.Article;
import app.data.ArticleFetcher;
import app.ui.CategoryGridAdapter;
import app.util.ItemParser;
import app.util.PrefsUtil;

/**
 * A topic's essays (the fenleitext extra) in a grid.
 */
public class gridviewactivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ArrayList<Article> articles = new ArrayList<Article>();
    public GridView gridView;
    public ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        gridView = findViewById(R.id.gridview);
        loadingBar = findViewById(R.id.loading);
        String fenlei = getIntent().getStringExtra("fenleitext");
        ((TextView) findViewById(R.id.mtitle)).setText(fenlei);
        gridView.setOnItemClickListener(this);
        ApplicationController.getInstance().prepareRequestQueue();
        ApplicationController.getInstance().prepareImageCache();
        // Must come before fetch, which reads cur_search from the prefs when it builds the
        // address.
        PrefsUtil.put("cur_search", "3");
        // Grade and keyword go out as empty values; the topic text is the only filter passed.
        ArticleFetcher.fetch(this, new ArticleFetcher.FetchCallback() {
            @Override
            public void onResponse(String response) {
                showArticles(response);
            }
        }, "", fenlei, "", 0, false);
    }

    public void showArticles(String json) {
        articles = ItemParser.parseArticles(json);
        // Each grid cell gets only the title, under the key fenleizu.
        ArrayList<HashMap> items = new ArrayList<HashMap>();
        for (Article article : articles) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("fenleizu", article.getBiaoti());
            items.add(map);
        }
        gridView.setAdapter(new CategoryGridAdapter(this, items));
        // Only the loading bar changes here; the grid's own visibility is left as the layout sets
        // it.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Zwcontentactivity.class);
        intent.putExtra("zuowen", articles.get(position));
        startActivity(intent);
    }
}
