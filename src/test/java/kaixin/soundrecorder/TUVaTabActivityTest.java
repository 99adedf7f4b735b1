package kaixin.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TUVaTabActivityTest extends AppTest {

    @Test
    public void startsOnHomeAndEachLabelShowsItsPage() {
        TUVaTabActivity activity = startApp();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.pages.get(0).getView().isShown());
        for (int i = 5; i >= 0; i--) {
            activity.TtabLayout.getChildAt(i).performClick();
            assertEquals(i, activity.viewPager.getCurrentItem());
            assertTrue(activity.pages.get(i).getView().isShown());
        }
    }
}
