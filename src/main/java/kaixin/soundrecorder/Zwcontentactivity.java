/*
 * Shows the Article passed as the zuowen extra and, on the 收藏 tap, appends it to a JSON array kept
 * as text under favourites in the prefs. The array uses the same keys that
 * ItemParser.parseArticles reads, so Autolistactivity's code "2" lists saved essays with no server
 * call.
 */
package kaixin.soundrecorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.Article;
import app.util.PrefsUtil;

/**
 * One essay; 收藏 keeps it among the favourites on the phone, in the server's list format.
 */
public class Zwcontentactivity extends AppCompatActivity implements View.OnClickListener {

    public Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zwcontent);
        // The extra must be present, since each line below and the 收藏 handler read it.
        article = (Article) getIntent().getSerializableExtra("zuowen");
        ((TextView) findViewById(R.id.zw_title)).setText(article.getBiaoti());
        ((TextView) findViewById(R.id.zw_nianji)).setText(article.getNianji());
        ((TextView) findViewById(R.id.zw_fenlei)).setText(article.getFenlei());
        ((TextView) findViewById(R.id.zw_text)).setText(article.getZuowen());
        findViewById(R.id.btn_shoucang).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            String saved = PrefsUtil.get("favourites");
            // An empty prefs value stands for no favourites yet and is read as [].
            JSONArray favourites = new JSONArray(saved.isEmpty() ? "[]" : saved);
            for (int i = 0; i < favourites.length(); i++) {
                // Duplicates are judged by biaoti alone, so a second essay with the same title is
                // reported as already saved.
                if (favourites.getJSONObject(i).optString("biaoti").equals(article.getBiaoti())) {
                    Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            favourites.put(new JSONObject().put("biaoti", article.getBiaoti()).put("fenlei", article.getFenlei())
                    .put("zishu", article.getZishu()).put("zuowen", article.getZuowen())
                    .put("nianji", article.getNianji()).put("content", article.getContent()));
            PrefsUtil.put("favourites", favourites.toString());
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }
}
