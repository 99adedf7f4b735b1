/*
 * Tests the page at pager index 4, whose WebView opens only after a daily count of rewarded videos
 * kept in the app's preferences. On a new day a dialog asks for 2 videos. Cancel returns to page
 * 0, each ok counts down, and the second ok loads the TKeys.getTenUrl address, which a second app
 * on the same day then loads without a dialog. The web client feeds a PNG for ADIMG requests,
 * empties pos.baidu.com responses and opens other schemes outside. Back moves back in history
 * first, then asks to quit, and after a load error it also shows the page again.
 */
package kaixin.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import kaixin.soundrecorder.utils.TKeys;

public class TDongmanFragmentTest extends AppTest {

    /** The GDT setting of the rewarded videos. */
    @Implements(TKeys.class)
    public static class GdtKeys {
        /**
         * Robolectric runs this in place of TKeys.getCsjOrGdtStatus only in tests that list this
         * shadow. The Config there also instruments kaixin.soundrecorder.utils, which Robolectric
         * needs before it can shadow a class from that package.
         */
        @Implementation
        public static String getCsjOrGdtStatus() {
            return "2";
        }
    }

    static TUVaTabActivity showDongman() {
        TUVaTabActivity activity = startApp();
        // Page 4 is selected directly on the pager rather than by a tab click.
        activity.viewPager.setCurrentItem(4);
        return activity;
    }

    static WebView webView(TUVaTabActivity activity) {
        return (WebView) activity.dongmanFragment.getView().findViewById(R.id.video_webview);
    }

    static String tip() {
        // Fails unless the latest dialog is showing, then returns its tip text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tip)).getText().toString();
    }

    static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling the main looper after the click runs posted work, such as the end-of-video
        // notice, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewDayAsksForTheVideosAndCancelGoesBackToTheHomePage() {
        TUVaTabActivity activity = showDongman();
        // On a new day the tip is title_dongman, then "2", then title_dongman1.
        assertEquals(activity.getString(R.string.title_dongman) + "2" + activity.getString(R.string.title_dongman1), tip());
        tap(R.id.textView_canel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel must send the pager back to page 0.
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void eachCsjVideoCountsDownAndTheLastOpensThePageForTheDay() {
        TUVaTabActivity activity = showDongman();
        tap(R.id.textview_ok);
        assertTrue(tip().contains("1"));
        // After only one video the count shows 1 and nothing has been loaded yet.
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        tap(R.id.textview_ok);
        assertEquals("http://" + TKeys.getTenUrl(), shadowOf(webView(activity)).getLastLoadedUrl());

        // The second app runs on the same day, so it must load the page at once and show no new
        // dialog; the latest dialog stays the old one.
        Dialog last = ShadowDialog.getLatestDialog();
        TUVaTabActivity again = showDongman();
        assertEquals("http://" + TKeys.getTenUrl(), shadowOf(webView(again)).getLastLoadedUrl());
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewDayStartsTheCountAgain() {
        // commit writes synchronously before the page reads the values, and the old "tenriqi"
        // makes the stored day differ from today, so the count starts from 2 again.
        ApplicationController.getPrefs().edit().putString("tenriqi", "1999101").putString("tencishuvalue", "0")
                .putString("mtenCirDialog", "0").commit();
        TUVaTabActivity activity = showDongman();
        assertTrue(tip().contains("2"));
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    @Config(shadows = GdtKeys.class, instrumentedPackages = "kaixin.soundrecorder.utils")
    public void aGdtVideoCountsDownToo() {
        showDongman();
        Dialog first = ShadowDialog.getLatestDialog();
        tap(R.id.textview_ok);
        // With status "2", the tip after the first video comes from a new dialog rather than the
        // first one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(tip().contains("1"));
    }

    @Test
    public void theWebClientDropsAdsAndOpensOtherSchemesOutside() throws Exception {
        TUVaTabActivity activity = showDongman();
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A path holding ADIMG gets an image/png body of at least one byte.
        WebResourceResponse image = client.shouldInterceptRequest(web, "http://ads.example/ADIMG/1.png");
        assertEquals("image/png", image.getMimeType());
        assertTrue(image.getData().read() >= 0);
        // A pos.baidu.com request is answered with a response that has no data.
        WebResourceResponse ad = client.shouldInterceptRequest(web, "https://pos.baidu.com/s?id=1");
        assertNull(ad.getData());
        // The page's own address gets null, so the WebView loads it itself.
        assertNull(client.shouldInterceptRequest(web, "http://" + TKeys.getTenUrl()));

        assertFalse(client.shouldOverrideUrlLoading(web, "http://" + TKeys.getTenUrl()));
        // A weixin scheme is taken over (true) and opened as an outside activity with the same
        // data string.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://open"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals("weixin://open", outside.getDataString());
    }

    @Test
    public void backGoesBackInThePageElseAsksToQuitAndCancelClosesIt() {
        TUVaTabActivity activity = showDongman();
        tap(R.id.textview_ok);
        tap(R.id.textview_ok);
        shadowOf(webView(activity)).pushEntryToHistory("http://" + TKeys.getTenUrl());
        // Two history entries make back go back within the page first.
        shadowOf(webView(activity)).pushEntryToHistory("http://127.0.0.1:8765/img/1.png");
        Dialog videos = ShadowDialog.getLatestDialog();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history available, back is consumed and calls goBack once, and no new dialog
        // appears.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertSame(videos, ShadowDialog.getLatestDialog());
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());

        // After that step only one entry is left, so the next back opens a quit dialog, which
        // lacks R.id.tip.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertNull(quit.findViewById(R.id.tip));
        tap(R.id.textView_canel);
        assertFalse(quit.isShowing());
        // Cancelling the quit dialog keeps the app on page 4.
        assertEquals(4, activity.viewPager.getCurrentItem());
    }

    @Test
    public void backAfterALoadErrorLeavesTheFailedPageAndShowsItAgain() {
        TUVaTabActivity activity = showDongman();
        WebView web = webView(activity);
        shadowOf(web).pushEntryToHistory("http://" + TKeys.getTenUrl());
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:8765/img/1.png");
        // An ERROR_CONNECT on the current page must hide the WebView.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "", "http://127.0.0.1:8765/img/1.png");
        assertEquals(View.GONE, web.getVisibility());
        // Back after the error goes back once and must make the WebView visible again.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
