package app.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import app.data.Article;
import app.ui.CategoryInfo;
import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

/**
 * Reads the server's essay lists and the category files of the assets.
 */
public class ItemParser {

    /** The articles of a JSON array; an empty list for a text that is not one. */
    public static ArrayList<Article> parseArticles(String json) {
        ArrayList<Article> articles = new ArrayList<Article>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                articles.add(new Article(o.optString("biaoti"), o.optString("fenlei"), o.optString("zishu"),
                        o.optString("zuowen"), o.optString("nianji"), o.optString("content")));
            }
        } catch (JSONException e) {
            articles.clear();
        }
        return articles;
    }

    /** The rows of an asset file whose fenlei is the one given; images are the server's. */
    public ArrayList<CategoryInfo> loadCategories(String file, int fenlei) {
        ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();
        Context context = ApplicationController.getInstance();
        try (InputStream in = context.getAssets().open(file)) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                if (o.optInt("fenlei") == fenlei) {
                    categories.add(new CategoryInfo(o.optInt("indexid"), fenlei, o.optInt("wcategory"),
                            o.optString("downurl"), context.getString(R.string.server_url) + o.optString("images"),
                            o.optString("name"), o.optInt("cateid")));
                }
            }
        } catch (IOException | JSONException e) {
            Log.e("ItemParser", "can't read " + file, e);
        }
        return categories;
    }
}
