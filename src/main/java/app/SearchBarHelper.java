/*
 * Switches a page's header between its title and a search input, and turns a typed keyword into a
 * keyword list. It sets cur_search to "1" in the prefs and starts Autolistactivity with the
 * keyword as an extra, and that page reads both in onCreate. The constructor attaches no listener,
 * so onClick and onEditorAction run only where the page registers this object on the icon and the
 * input.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PrefsUtil;
import kaixin.soundrecorder.Autolistactivity;

/**
 * A page's search bar: the title, and behind the icon the input whose keyword lists the essays
 * that hold it.
 */
public class SearchBarHelper implements View.OnClickListener, TextView.OnEditorActionListener {

    public Activity activity;
    public ImageView searchIcon;
    public EditText searchInput;
    public TextView titleView;
    public String title;

    public SearchBarHelper(Activity activity, ImageView searchIcon, EditText searchInput, TextView titleView,
            String title) {
        this.activity = activity;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.titleView = titleView;
        this.title = title;
        reset();
    }

    /** Shows the title again, with the input closed and empty. */
    public void reset() {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        searchInput.setText("");
        searchInput.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The icon does two jobs: the first tap opens and focuses the input, and a tap while it is
        // open runs the search.
        if (searchInput.getVisibility() == View.VISIBLE) {
            search();
        } else {
            titleView.setVisibility(View.GONE);
            searchInput.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false for every other action
        // leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    public void search() {
        String keyword = searchInput.getText().toString().trim();
        // Trimming first means a keyword of only spaces is refused with a toast and nothing is
        // started.
        if (keyword.isEmpty()) {
            Toast.makeText(activity, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Put before the start, because Autolistactivity chooses its title and its query from
        // cur_search while it is created.
        PrefsUtil.put("cur_search", "1");
        Intent intent = new Intent(activity, Autolistactivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }
}
