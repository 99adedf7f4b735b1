/*
 * Checks the tab activity with its six pages. It must start on page 0 and each tab child i must
 * select pager item i and show that page. After recreate, the restored grade page must still list
 * three grades, and back on page 4 must be consumed.
 */
package kaixin.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.ui.GradeListFragment;
import app.ui.HomeTabsFragment;

public class TUVaTabActivityTest extends AppTest {

    @Test
    public void startsOnHomeAndEachLabelShowsItsPage() {
        TUVaTabActivity activity = startApp();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.pages.get(0).getView().isShown());
        // The walk runs from 5 down to 0, so every click moves away from the page currently shown.
        for (int i = 5; i >= 0; i--) {
            activity.tabLayout.getChildAt(i).performClick();
            assertEquals(i, activity.viewPager.getCurrentItem());
            assertTrue(activity.pages.get(i).getView().isShown());
        }
    }

    @Test
    public void aRecreatedActivityShowsTheRestoredPages() {
        ActivityController<TUVaTabActivity> controller = Robolectric.buildActivity(TUVaTabActivity.class).setup();
        controller.recreate();
        TUVaTabActivity activity = controller.get();
        activity.tabLayout.getChildAt(2).performClick();
        HomeTabsFragment grades = (HomeTabsFragment) activity.pages.get(2);
        assertTrue(grades.getView().isShown());
        // The grade list is read from the child fragment manager, so the check uses the fragment
        // the recreated page actually holds.
        GradeListFragment junior = (GradeListFragment) grades.getChildFragmentManager().getFragments().get(1);
        assertEquals(3, junior.listView.getAdapter().getCount());
        activity.tabLayout.getChildAt(4).performClick();
        // On page 4, back must be consumed rather than end the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
