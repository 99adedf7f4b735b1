/*
 * Builds a GET address from server_url plus "zuowen" and the filter values, queues it on the
 * application's shared Volley queue, and passes the body to the callback. cur_search is read from
 * the prefs at call time, not passed in, so callers put it first, as gridviewactivity does with
 * "3".
 */
package app.data;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.util.PrefsUtil;
import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

/**
 * Asks the server for the list that cur_search names and hands the answer's text to the callback.
 */
public class ArticleFetcher {

    public interface FetchCallback {
        /** The answer's text; an empty text when the server could not be reached. */
        void onResponse(String response);
    }

    public static void fetch(Context context, final FetchCallback callback, String nianji, String fenlei,
            String keyword, int page, boolean more) {
        // Uri.Builder encodes each value, so fenlei 写人 with cur_search 3 gives
        // zuowen?cur_search=3&nianji=&fenlei= with the Chinese percent-encoded, then
        // keyword=&page=0&more=false.
        String url = Uri.parse(context.getString(R.string.server_url) + "zuowen").buildUpon()
                .appendQueryParameter("cur_search", PrefsUtil.get("cur_search"))
                .appendQueryParameter("nianji", nianji)
                .appendQueryParameter("fenlei", fenlei)
                .appendQueryParameter("keyword", keyword)
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("more", String.valueOf(more))
                .build().toString();
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure comes back as an empty text, which parseArticles turns into an empty
                // list, so callers show an empty page rather than an error.
                callback.onResponse("");
            }
        });
        ApplicationController.getInstance().prepareRequestQueue().add(request);
    }
}
