/*
 * Sets cur_search to "5" before Autolistactivity's onCreate reads it, so the list is titled 猜你喜欢
 * and fetched with that code.
 */
package kaixin.soundrecorder;

import android.os.Bundle;

import app.util.PrefsUtil;

/**
 * The recommended essays, through Autolistactivity's list.
 */
public class likeactivity extends Autolistactivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PrefsUtil.put("cur_search", "5");
        super.onCreate(savedInstanceState);
    }
}
