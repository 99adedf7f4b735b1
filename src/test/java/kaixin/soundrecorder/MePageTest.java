/*
 * Exercises the search on the home page, the rows and switches of the page at index 5, and the
 * feedback, like, evaluate and recommend screens. An empty search only shows a toast, while "春天"
 * lists two essays whose biaoti or zuowen hold it, and a stop and start folds the search back. The
 * switch states must survive a second startApp, and the eye shield shows as a foreground on the
 * next screen's content frame. Feedback must end up in the FEEDBACK file, evaluate starts nothing
 * until a market handler resolves, and recommend wraps a text/plain send in a chooser.
 */
package kaixin.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ui.ArticleListFragment;
import app.ui.MeFragment;

public class MePageTest extends AppTest {

    @Test
    public void aKeywordListsTheEssaysHoldingItAndAnEmptyOneOnlySaysSo() throws Exception {
        // buildActivity is used instead of startApp so that the controller stays at hand for
        // driving the lifecycle below.
        ActivityController<TUVaTabActivity> app = Robolectric.buildActivity(TUVaTabActivity.class).setup();
        ArticleListFragment home = (ArticleListFragment) app.get().pages.get(0);
        assertEquals("首页", home.titleView.getText().toString());
        home.searchBar.performClick();
        assertEquals(View.VISIBLE, home.searchInput.getVisibility());
        // This imitates the keyboard's search key. With empty text it must raise the toast and
        // must start no activity.
        home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Robolectric gives null here when no activity was started.
        assertNull(shadowOf(app.get()).getNextStartedActivity());

        home.searchInput.setText("春天");
        home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Autolistactivity list = next(app.get(), Autolistactivity.class);
        waitFor(() -> list.listView.getAdapter() != null);
        assertEquals(2, list.articles.size());
        for (int i = 0; i < list.articles.size(); i++) {
            // Joining biaoti and zuowen accepts an essay that holds the keyword in either field.
            assertTrue((list.articles.get(i).getBiaoti() + list.articles.get(i).getZuowen()).contains("春天"));
        }
        // After a pause, stop and start, the search must be closed: the input is GONE and the
        // title is visible again.
        app.pause().stop().start();
        assertEquals(View.GONE, home.searchInput.getVisibility());
        assertEquals(View.VISIBLE, home.titleView.getVisibility());
    }

    @Test
    public void switchesAreKeptAndTheEyeShieldTintsTheNextScreen() {
        MeFragment me = (MeFragment) startApp().pages.get(5);
        me.eyeShieldSwitch.performClick();
        me.noWifiSwitch.performClick();
        // A second app instance is built, so selected switches here must come from stored
        // settings, not from the first instance's views.
        MeFragment again = (MeFragment) startApp().pages.get(5);
        assertTrue(again.eyeShieldSwitch.isSelected());
        assertTrue(again.noWifiSwitch.isSelected());
        again.protocolRow.performClick();
        XieyiActivity agreement = next(again.getActivity(), XieyiActivity.class);
        // The eye shield shows as a non-null foreground on the android.R.id.content frame of the
        // screen opened next.
        assertTrue(((FrameLayout) agreement.findViewById(android.R.id.content)).getForeground() != null);
        assertEquals(agreement.getString(R.string.xieyi_text),
                ((TextView) agreement.findViewById(R.id.xieyi_text)).getText().toString());

        // Once the switch is off, the next XieyiActivity must have no foreground, so the tint is
        // decided for each newly created screen.
        again.eyeShieldSwitch.performClick();
        assertFalse(again.eyeShieldSwitch.isSelected());
        again.protocolRow.performClick();
        agreement = next(again.getActivity(), XieyiActivity.class);
        assertNull(((FrameLayout) agreement.findViewById(android.R.id.content)).getForeground());
    }

    @Test
    public void feedbackIsSentToTheServerAndAnEmptyOneOnlySaysSo() throws Exception {
        MeFragment me = (MeFragment) startApp().pages.get(5);
        me.feedbackRow.performClick();
        FeedBack feedback = next(me.getActivity(), FeedBack.class);
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix makes the line unique, so the file check below cannot match a line
        // left by an earlier run.
        String text = "希望多一些初中作文 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText(text);
        feedback.findViewById(R.id.feedback_send).performClick();
        // Sending is asynchronous; the screen must finish before the thank-you toast is checked.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // List.contains compares whole lines, so the text must be written unchanged on a line of
        // its own.
        assertTrue(Files.readAllLines(FEEDBACK).contains(text));
    }

    @Test
    public void likeListsTheRecommendedEssays() throws Exception {
        MeFragment me = (MeFragment) startApp().pages.get(5);
        me.likeRow.performClick();
        likeactivity like = next(me.getActivity(), likeactivity.class);
        waitFor(() -> like.listView.getAdapter() != null);
        // The like screen lists exactly four recommended essays.
        assertEquals(4, like.articles.size());
    }

    @Test
    public void evaluateAndRecommendSendTheirIntents() {
        MeFragment me = (MeFragment) startApp().pages.get(5);
        me.evaluateRow.performClick();
        // When no package manager entry resolves the market intent, tapping evaluate starts
        // nothing.
        assertNull(shadowOf(me.getActivity()).getNextStartedActivity());

        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market.app";
        market.activityInfo.name = "Details";
        // Once a resolve entry for a market details URI is registered, the same tap must start an
        // intent whose data names this app's package.
        shadowOf(me.getActivity().getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), market);
        me.evaluateRow.performClick();
        Intent evaluate = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=kaixin.soundrecorder"), evaluate.getData());

        me.recommendRow.performClick();
        Intent chooser = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }
}
