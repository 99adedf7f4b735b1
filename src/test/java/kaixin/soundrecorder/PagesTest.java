/*
 * Checks the tab pages at indices 1 to 3. The topic grid holds six topics, and topic 1 opens
 * gridviewactivity with "写事" in the fenleitext extra and its three essays. On the grade page
 * guardTab and midTab switch the inner pager, and a grade in the junior list opens that grade's
 * essays. The members page needs user_level "1": with it, one sub page opens WebActivity on the
 * TKeys.getTenUrl address; without it, the pager is empty and guardTab is gone.
 */
package kaixin.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import app.ui.CategoryGridFragment;
import app.ui.CategoryTabsFragment;
import app.ui.GradeListFragment;
import app.ui.HomeTabsFragment;
import app.ui.SubListFragment;
import app.util.PrefsUtil;
import kaixin.soundrecorder.utils.TKeys;

public class PagesTest extends AppTest {

    @Test
    public void topicsAreShownAndATopicShowsItsEssaysInAGrid() throws Exception {
        TUVaTabActivity activity = startApp();
        // Tab children are clicked by index, which relies on child i selecting page i.
        activity.tabLayout.getChildAt(1).performClick();
        CategoryGridFragment topics = (CategoryGridFragment) activity.pages.get(1);
        waitFor(() -> topics.gridView.getAdapter() != null);
        assertEquals(6, topics.gridView.getAdapter().getCount());
        topics.gridView.performItemClick(null, 1, 1);
        gridviewactivity grid = next(activity, gridviewactivity.class);
        // The chosen category travels to the grid screen in the "fenleitext" extra.
        assertEquals("写事", grid.getIntent().getStringExtra("fenleitext"));
        waitFor(() -> grid.gridView.getAdapter() != null);
        assertEquals(3, grid.articles.size());
        for (int i = 0; i < grid.articles.size(); i++) {
            assertEquals("写事", grid.articles.get(i).getFenlei());
        }
        // A fresh getView builds cell 0 from articles, so its title must match articles.get(0).
        View cell = grid.gridView.getAdapter().getView(0, null, grid.gridView);
        assertEquals(grid.articles.get(0).getBiaoti(), ((TextView) cell.findViewById(R.id.mitemNameGrid)).getText().toString());
        grid.gridView.performItemClick(null, 0, 0);
        assertEquals(grid.articles.get(0).getZuowen(), next(grid, Zwcontentactivity.class).article.getZuowen());
    }

    @Test
    public void gradeLabelsSwitchPagesAndAGradeListsItsEssays() throws Exception {
        TUVaTabActivity activity = startApp();
        activity.tabLayout.getChildAt(2).performClick();
        HomeTabsFragment grades = (HomeTabsFragment) activity.pages.get(2);
        // guardTab must select inner pager item 2 and midTab item 1.
        grades.guardTab.performClick();
        assertEquals(2, grades.viewPager.getCurrentItem());
        grades.midTab.performClick();
        assertEquals(1, grades.viewPager.getCurrentItem());
        // Inner page 1, the one midTab shows, lists three grades; position 1 is expected to be
        // "初二".
        GradeListFragment junior = (GradeListFragment) grades.pages.get(1);
        assertEquals(3, junior.listView.getAdapter().getCount());
        junior.listView.performItemClick(null, 1, 1);
        Autolistactivity list = next(activity, Autolistactivity.class);
        waitFor(() -> list.listView.getAdapter() != null);
        // The list header mtitle repeats the chosen grade.
        assertEquals("初二", ((TextView) list.findViewById(R.id.mtitle)).getText().toString());
        assertEquals(2, list.articles.size());
        for (int i = 0; i < list.articles.size(); i++) {
            assertEquals("初二", list.articles.get(i).getNianji());
        }
    }

    @Test
    public void aMembersPageOpensTheDongmanAddress() throws Exception {
        // The level is stored before startApp so the members page sees it when it is built.
        PrefsUtil.put("user_level", "1");
        TUVaTabActivity activity = startApp();
        activity.tabLayout.getChildAt(3).performClick();
        CategoryTabsFragment members = (CategoryTabsFragment) activity.pages.get(3);
        assertEquals(1, members.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, members.guardTab.getVisibility());
        ((SubListFragment) members.pages.get(0)).listView.performItemClick(null, 0, 0);
        WebView web = (WebView) next(activity, WebActivity.class).findViewById(R.id.webview);
        assertEquals("http://" + TKeys.getTenUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aNonMemberSeesNoPage() {
        TUVaTabActivity activity = startApp();
        CategoryTabsFragment members = (CategoryTabsFragment) activity.pages.get(3);
        // Without a stored level, the members pager has no pages at all.
        assertEquals(0, members.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, members.guardTab.getVisibility());
    }
}
