/*
 * Drives the app's first page under Robolectric. It checks the list of ten essays and the grid of
 * seven categories, and it opens an essay, taps btn_shoucang and then finds that essay behind the
 * favourite row of the page at index 5. It also opens a category, and it checks that the last
 * category leads to RSecplashActivity while a user_level of "1" leaves six categories. Each test
 * starts its own app through startApp from AppTest and reaches the first page through home.
 */
package kaixin.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

import app.ui.ArticleListFragment;
import app.ui.MeFragment;
import app.util.PrefsUtil;

public class HomePageTest extends AppTest {

    /**
     * Page 0 is cast to ArticleListFragment, so that index must stay the home list. The method
     * returns only after waitFor has seen an adapter on listView, so callers can read counts and
     * rows at once.
     */
    static ArticleListFragment home(TUVaTabActivity activity) throws Exception {
        ArticleListFragment home = (ArticleListFragment) activity.pages.get(0);
        waitFor(() -> home.listView.getAdapter() != null);
        return home;
    }

    @Test
    public void homeListsTheLatestEssaysAndTheCategories() throws Exception {
        ArticleListFragment home = home(startApp());
        assertEquals(10, home.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.listView.getVisibility());
        // getView with a null convertView builds row 0 afresh, so the checks read the adapter's
        // own binding rather than a recycled view.
        View row = home.listView.getAdapter().getView(0, null, home.listView);
        // The title is a fixed string while the other fields are compared with articles.get(0), so
        // the first essay must be that one and the row must bind from articles in the same order.
        assertEquals("站在春天的门口", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(home.articles.get(0).getFenlei(), ((TextView) row.findViewById(R.id.mfenlei)).getText().toString());
        assertEquals(home.articles.get(0).getZishu(), ((TextView) row.findViewById(R.id.mzishu)).getText().toString());
        assertEquals(home.articles.get(0).getZuowen(), ((TextView) row.findViewById(R.id.mzuowen)).getText().toString());
        assertEquals(home.articles.get(0).getNianji(), ((TextView) row.findViewById(R.id.mnianji)).getText().toString());
        assertEquals(7, home.gridView.getAdapter().getCount());
    }

    @Test
    public void aTappedEssayIsShownAndShoucangKeepsItInTheFavourites() throws Exception {
        TUVaTabActivity activity = startApp();
        ArticleListFragment home = home(activity);
        // The clicked view is null, so the item-click handler must work from the position alone.
        home.listView.performItemClick(null, 2, 2);
        Zwcontentactivity essay = next(activity, Zwcontentactivity.class);
        assertEquals(home.articles.get(2).getBiaoti(), ((TextView) essay.findViewById(R.id.zw_title)).getText().toString());
        assertEquals(home.articles.get(2).getZuowen(), ((TextView) essay.findViewById(R.id.zw_text)).getText().toString());
        // Two taps are made but exactly one favourite is expected below, so the favourites must
        // never hold the same essay twice.
        essay.findViewById(R.id.btn_shoucang).performClick();
        essay.findViewById(R.id.btn_shoucang).performClick();

        // The favourites are reached from the page at index 5 of the same activity that opened the
        // essay.
        MeFragment me = (MeFragment) activity.pages.get(5);
        me.favoriteRow.performClick();
        Autolistactivity favourites = next(activity, Autolistactivity.class);
        assertEquals(1, favourites.articles.size());
        assertEquals(essay.article.getBiaoti(), favourites.articles.get(0).getBiaoti());
        favourites.listView.performItemClick(null, 0, 0);
        // Opening the favourite must show the same essay text as the essay that was saved.
        assertEquals(essay.article.getZuowen(), next(favourites, Zwcontentactivity.class).article.getZuowen());
    }

    @Test
    public void aCategoryListsItsEssays() throws Exception {
        TUVaTabActivity activity = startApp();
        ArticleListFragment home = home(activity);
        // Grid position 1 is expected to be the category "写事", which holds exactly three essays.
        home.gridView.performItemClick(null, 1, 1);
        Autolistactivity list = next(activity, Autolistactivity.class);
        waitFor(() -> list.listView.getAdapter() != null);
        assertEquals(3, list.articles.size());
        for (int i = 0; i < list.articles.size(); i++) {
            assertEquals("写事", list.articles.get(i).getFenlei());
        }
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        assertEquals(list.articles.get(0).getBiaoti(), ((TextView) row.findViewById(R.id.itemNameList)).getText().toString());
        // The row taken from the screen is used rather than a fresh getView copy, since the image
        // is expected to load into the displayed view.
        NetworkImageView image = (NetworkImageView) list.listView.getChildAt(0).findViewById(R.id.itemImageNetworkList);
        waitFor(() -> {
            // Each check advances the paused main looper by 100 ms of fake time, so that queued
            // callbacks such as the image delivery can run before the drawable is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0;
        });
    }

    @Test
    public void theLastCategoryIsForMembers() throws Exception {
        TUVaTabActivity activity = startApp();
        // Position 6 is the last of the seven categories, and it opens RSecplashActivity instead
        // of a list.
        home(activity).gridView.performItemClick(null, 6, 6);
        RSecplashActivity splash = next(activity, RSecplashActivity.class);
        ArrayList<View> found = new ArrayList<View>();
        splash.getWindow().getDecorView().findViewsWithText(found, splash.getString(R.string.members_only),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // Three seconds of looper time must be enough for the splash screen to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        // With user_level set to "1", a fresh app shows the grid shrinking from seven entries to
        // six.
        PrefsUtil.put("user_level", "1");
        assertEquals(6, home(startApp()).gridView.getAdapter().getCount());
    }
}
