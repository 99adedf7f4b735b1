/*
 * Fills one list according to cur_search, read from the prefs as the activity is created. Code "2"
 * parses the favourites saved on the phone and never calls the server; each other code sets a
 * title and fetches from the server. showArticles replaces articles and the adapter together, so a
 * tapped position indexes the list the user sees and opens that Article in Zwcontentactivity.
 */
package kaixin.soundrecorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.data.Article;
import app.data.ArticleFetcher;
import app.ui.ListItemAdapter;
import app.util.ItemParser;
import app.util.PrefsUtil;

/**
 * The essays that cur_search asks for: 0 a grade, 1 a keyword, 2 the favourites on the phone, 3 a
 * category, 5 the recommended ones.
 */
public class Autolistactivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ArrayList<Article> articles = new ArrayList<Article>();
    public ListView listView;
    public ProgressBar loadingBar;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autolist);
        listView = findViewById(R.id.autolist);
        loadingBar = findViewById(R.id.loading);
        titleView = findViewById(R.id.mtitle);
        listView.setOnItemClickListener(this);
        ApplicationController.getInstance().prepareRequestQueue();
        ApplicationController.getInstance().prepareImageCache();

        // Missing extras become empty strings, so neither the title nor the query carries null.
        String fenlei = Objects.toString(getIntent().getStringExtra("fenlei"), "");
        String keyword = Objects.toString(getIntent().getStringExtra("keyword"), "");
        switch (PrefsUtil.get("cur_search")) {
            case "0":
                titleView.setText(PrefsUtil.get("cur_nianji"));
                break;
            case "1":
                titleView.setText(keyword);
                break;
            case "2":
                titleView.setText("我的收藏");
                showArticles(PrefsUtil.get("favourites"));
                return;
            case "3":
                titleView.setText(fenlei);
                break;
            // Code "5", an empty prefs value and any unknown code all end here with the 猜你喜欢
            // title.
            default:
                titleView.setText("猜你喜欢");
                break;
        }
        // The grade comes from cur_nianji in the prefs for every code, not from the intent; page 0
        // with more=false is the only page this screen asks for.
        ArticleFetcher.fetch(this, new ArticleFetcher.FetchCallback() {
            @Override
            public void onResponse(String response) {
                showArticles(response);
            }
        }, PrefsUtil.get("cur_nianji"), fenlei, keyword, 0, false);
    }

    public void showArticles(String json) {
        articles = ItemParser.parseArticles(json);
        listView.setAdapter(new ListItemAdapter(this, articles, 0));
        // The loading bar stays until the first answer, and an empty or failed answer still hides
        // it and shows an empty list.
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Zwcontentactivity.class);
        intent.putExtra("zuowen", articles.get(position));
        startActivity(intent);
    }
}
