/*
 * A tab page that shows one web page behind a daily quota of rewarded ad views. When the tab
 * becomes visible, setUserVisibleHint reads the "mtenCirDialog" flag and the "tencishuvalue" count
 * from the "AppPrefs" preferences, which cunchudate refreshes each day. While the flag is "1", a
 * dialog asks the user to watch an ad, and each finished ad calls onRewardedVideoWatched, which
 * lowers the count and loads the page once it reaches 0. VideoWebViewClient blocks ad requests and
 * decides which links stay in the WebView, while VideoWebChromeClient handles fullscreen video and
 * injects scripts that hide page elements. onKeyDown is not a Fragment callback, so back presses
 * reach it only when the host calls it.
 */
package kaixin.soundrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.Calendar;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import chuanshanjia.CsjConstants;

import gdtong.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kaixin.soundrecorder.utils.TKeys;
import kaixin.soundrecorder.utils.TNetworkUtils;

public class TDongmanFragment extends Fragment {
    /**
     * Set in onCreateView from TKeys.getTenUrl() without a scheme; onProgressChanged tests it for
     * host substrings once subHttpUrl is non-null.
     */
    String httpurl = null;
    /**
     * Lower-cased URL of the latest request seen by shouldInterceptRequest; it stays null until
     * the first request and so changes which operand decides each check in onProgressChanged.
     */
    String subHttpUrl = null;
    /**
     * Filled only by splitToList and never cleared, so repeated calls accumulate entries.
     */
    ArrayList<String> list = new ArrayList<>();
    private WebView videoWebView;
    /**
     * The fullscreen video view currently attached to videoview, or null; inCustomView reports
     * fullscreen as this being non-null.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout videoview;
    private VideoWebChromeClient webChromeClient;

    /**
     * Mirror of the "mtenCirDialog" preference: 1 means the ad dialog is due when the tab is
     * shown, 0 means today's quota is used up and the page may load.
     */
    private int tenCirDialog = 1;//===============首次进来循环
    /**
     * Ad views still needed today, read from "tencishuvalue" and lowered by one per rewarded ad.
     */
    int cishuvalue = 1;
    /**
     * Set in onAttach; the web callbacks and dialog listeners dereference it, so they assume the
     * fragment is attached.
     */
    private TUVaTabActivity activity;
    /**
     * Read only in onPageFinished; 0 or 1 keeps the tab bar visible after each page load, and any
     * other value hides it.
     */
    private int topShowTurnoff = 1;
    private int buttonShowTurnoff = 0;
    Handler handler;
    TCirformDialog cirformDialog;

    int tencishuvalue = 1;


    /**
     * When true, entering fullscreen video forces landscape; leaving fullscreen forces portrait
     * regardless.
     */
    private Boolean isLandPort = true;// 当前横竖屏控制

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subfragment, container, false);
        // videoview hosts fullscreen video, while videoWebView shows the page; the two swap
        // visibility in VideoWebChromeClient.
        videoview = view.findViewById(R.id.video_view);
        videoWebView = view.findViewById(R.id.video_webview);
        WebSettings webSettings = videoWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Fixed geolocation database path, used only because geolocation is enabled above.
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);

        // Both blocks set the mode on the same settings object, so the second call runs last and
        // compatibility mode is the one in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 兼容5.0以上
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page videos start without a tap, so autoplay works inside the WebView.
            videoWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }


        webChromeClient = new VideoWebChromeClient();
        videoWebView.setWebChromeClient(webChromeClient);


        // Anonymous subclass of VideoWebViewClient: it keeps the URL routing and ad filtering and
        // adds error handling and tab-bar control.
        videoWebView.setWebViewClient(new VideoWebViewClient() {


            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // A load error hides the whole WebView; onKeyDown makes it visible again when it
                // navigates back.
                videoWebView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page whose certificate failed, so it never loads over the
                // broken connection.
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // With topShowTurnoff at its initial 1, the tab bar is made visible after every
                // finished page.
                if (topShowTurnoff == 0 || topShowTurnoff == 1) {
                    activity.tabLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.tabLayout.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });


        // The daily refresh must run before the flag is read below, because cunchudate rewrites
        // "mtenCirDialog"; when the first status is 3, the stored flag is used as it is.
        if (Integer.parseInt(TKeys.getFirstStatus()) != 3) {
            cunchudate();
        }
        SharedPreferences sf = this.getActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        String zhuangtai = sf.getString("mtenCirDialog", "1");
        tenCirDialog = Integer.parseInt(zhuangtai);
        httpurl = TKeys.getTenUrl();
        // The page loads here only if the quota is already used; otherwise loading waits for
        // onRewardedVideoWatched after the last ad.
        if (tenCirDialog == 0) {
            videoWebView.loadUrl("http://" + TKeys.getTenUrl());
        }

        return view;
    }

    /**
     * Compares today's date key with the "tenriqi" date stored by onRewardedVideoWatched to decide
     * whether today's count carries over or is reset.
     */
    void cunchudate() {
        Calendar mCalendar = Calendar.getInstance();    //获取系统的日期
        int year1 = mCalendar.get(Calendar.YEAR);        //年
        // Calendar.MONTH is zero-based, hence +1; month and day are zero-padded so that equal
        // strings mean the same day.
        int month1 = mCalendar.get(Calendar.MONTH) + 1;        //月份
        int day1 = mCalendar.get(Calendar.DAY_OF_MONTH);        //日
        String tenriqi = String.format("%d%02d%02d", year1, month1, day1);
        SharedPreferences sf = this.getActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);

        String zhuangtai = sf.getString("tenriqi", "0");
        cishuvalue = Integer.parseInt(sf.getString("tencishuvalue", "1"));
        // Same day and no views left: the flag goes to "0", so onCreateView loads the page
        // directly.
        if (tenriqi.equals(zhuangtai) && cishuvalue == 0) { //同一天打开 且开关为0
            //保存信息到本地
            SharedPreferences.Editor editor = sf.edit();
            editor.putString("mtenCirDialog", "0");
            editor.commit();
        } else {
            // A different day, or no date stored yet (the default "0"): the count is reset to
            // ApplicationController.total_value and the dialog is due again. "tenriqi" is written
            // only after a rewarded ad, so before any ad every call takes this branch.
            if (!tenriqi.equals(zhuangtai)) {   //第二天   更新次数值    和 开关
                cishuvalue = ApplicationController.total_value;
                SharedPreferences.Editor editor2 = sf.edit();
                editor2.putString("tencishuvalue", String.valueOf(cishuvalue));
                editor2.putString("mtenCirDialog", "1");
                editor2.commit();
            } else {
                //保存信息到本地
                SharedPreferences.Editor editor = sf.edit();
                editor.putString("mtenCirDialog", "1");
                editor.commit();
            }

        }
    }

    /**
     * Handles page alerts, fullscreen video and poster images, and injects element-hiding scripts
     * as pages load.
     */
    public class VideoWebChromeClient extends WebChromeClient {
        private Bitmap defaultVideo;
        private View progressVideo;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert text is shown as a toast and confirmed at once, so the page script
            // continues; returning true suppresses the WebView's own dialog.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            result.confirm();
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Orientation and WebView visibility change before the duplicate check, so they change
            // even when a second fullscreen request is rejected below.
            if (isLandPort) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            videoWebView.setVisibility(View.GONE);
            // 已有全屏视图时，通知隐藏新视图并直接返回
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videoview.addView(view);
            customView = view;
            customViewCallback = callback;
            videoview.setVisibility(View.VISIBLE);


        }


        @Override
        public void onHideCustomView() {


            // Returns early when nothing is fullscreen, so hideCustomView can be called without
            // checking first.
            if (customView == null) {
                return;
            }
            // The view is removed and customView cleared before the callback, so inCustomView
            // already reports false when the WebView is told that fullscreen ended.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            videoview.removeView(customView);
            customView = null;
            videoview.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            videoWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded once and cached in defaultVideo for later poster requests.
            if (defaultVideo == null) {
                defaultVideo = BitmapFactory.decodeResource(getResources(), R.drawable.videoicon);
            }
            return defaultVideo;
        }

        @Override
        public View getVideoLoadingProgressView() {

            // progressVideo is not assigned in this class, so this returns null and the WebView
            // uses its default loading view.
            return progressVideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Runs on every progress step, so a matching page gets the script injected many times
            // per load.
            super.onProgressChanged(view, newProgress);

            // Before the first intercepted request, subHttpUrl is null and the left operand tests
            // a fixed literal, so its result never changes; after that request, httpurl alone
            // decides.
            if (subHttpUrl == null && "http://m.leleketang.com/zuowen/".contains("m.leleketang.com/zuowen") || subHttpUrl != null && httpurl.contains("m.leleketang.com/zuowen")) {


                // Defines a global hideOther that sets display to none on selected elements if
                // they exist; each guard skips elements the page lacks, so the script does not
                // throw on other layouts.
                String hideScript = "javascript:function hideOther() {" +
                        "if(document.getElementsByClassName('uch_logo')[0])document.getElementsByClassName('uch_logo')[0].style.display='none';" +
                        "if(document.getElementsByClassName('h_user_login')[0])document.getElementsByClassName('h_user_login')[0].style.display='none';" +
                        "if(document.getElementsByClassName('uc_footer')[0])document.getElementsByClassName('uc_footer')[0].style.display='none';" +
                        "if(document.getElementsByClassName('banner_box')[0])document.getElementsByClassName('banner_box')[0].style.display='none';" +
                        "if(document.getElementsByClassName('composition_logo')[0])document.getElementsByClassName('composition_logo')[0].style.display='none';" +
                        "if(document.getElementsByClassName('module_header ellipsis')[2])document.getElementsByClassName('module_header ellipsis')[2].style.display='none';" +
                        "if(document.getElementsByClassName('module_header ellipsis')[3])document.getElementsByClassName('module_header ellipsis')[3].style.display='none';" +
                        "if(document.getElementsByClassName('label')[0])document.getElementsByClassName('label')[0].style.display='none';" +
                        "if(document.getElementsByClassName('sc_box').length>0){var box=document.getElementsByClassName('sc_box');" +
                        "for" +
                        "(var i = 0;i<(box.length);i++){" +
                        "if(box[i])box[i].style.display='none';" +

                        "}" +
                        "}" +
                        "if(document.getElementsByClassName('idiom_comment')[0])document.getElementsByClassName('idiom_comment')[0].style.display='none';" +
                        "if(document.getElementsByClassName('riddle_comment')[0])document.getElementsByClassName('riddle_comment')[0].style.display='none';" +
                        "if(document.getElementsByClassName('user_card_in_part')[1])document.getElementsByClassName('user_card_in_part')[1].style.display='none';" +
                        "}";
                // hideOther must be defined before the interval refers to it by name; rerunning it
                // every 100 ms hides elements the page adds later, and every injection starts one
                // more interval.
                view.loadUrl(hideScript);
                view.loadUrl("javascript:setInterval(hideOther,100);");
            }


            // Same scheme for a second host; a matching later block redefines the global
            // hideOther, and intervals started from then on run the new version.
            if (subHttpUrl == null && "http://m.leleketang.com/zuowen/".contains("zw.chazidian.com") || subHttpUrl != null && httpurl.contains("zw.chazidian.com")) {


                // Besides hiding blocks, this version replaces the text of the first span inside
                // the error tip with a fixed message and hides all but the last two tab titles
                // when a crumbs element exists.
                String hideScript = "javascript:function hideOther() {" +
                        //去右侧黑背景
                        "if(document.getElementsByTagName('figure')[0])document.getElementsByTagName('figure')[0].style.display='none';" +
                        //去foot  推荐
                        "if(document.getElementsByClassName('infofooer')[0])document.getElementsByClassName('infofooer')[0].style.display='none';" +

                        "if(document.getElementsByClassName('download_card')[0])document.getElementsByClassName('download_card')[0].style.display='none';" +
                        "if(document.getElementsByClassName('downshowa')[0])document.getElementsByClassName('downshowa')[0].style.display='none';" +
                        //去广告
                        "if(document.getElementsByTagName('iframe').length>0){var iframe=document.getElementsByTagName('iframe');" +
                        "for(var i = 0;i<(iframe.length);i++){" +
                        "iframe[i].style.display='none';}}" +
                        //上下键单独去
                        "if(document.getElementsByClassName('crumbs').length>0){" +
                        "if(document.getElementsByClassName('tab_title vel_3').length>0){var box=document.getElementsByClassName('tab_title vel_3');" +
                        "for" +
                        "(var i = 0;i<(box.length-2);i++){" +
                        "if(box[i])box[i].style.display='none';" +
                        "}" +
                        "}" +
                        "}" +

                        "if(document.getElementsByClassName('x_user x_sp_botline')[0])document.getElementsByClassName('x_user x_sp_botline')[0].style.display='none';" +
                        "if(document.getElementsByClassName('x_jilu x_sp_botline x_bottom pllog')[0])document.getElementsByClassName('x_jilu x_sp_botline x_bottom pllog')[0].style.display='none';" +
                        "if(document.getElementsByClassName('playmenu')[0])document.getElementsByClassName('playmenu')[0].style.display='none';" +
                        //去评论框
                        "if(document.getElementsByClassName('cmt-input')[0])document.getElementsByClassName('cmt-input')[0].style.display='none';" +
                        //尾部
                        "if(document.getElementsByClassName('m_title').length>0){" +
                        "var box=document.getElementsByClassName('m_title');" +
                        "for" +
                        "(var i = 1;i<(box.length-3);i++){" +
                        "if(box[i])box[i].style.display='none';" +
                        "}" +
                        "}" +
                        "if(document.getElementsByClassName('x-noticeshow').length>0){" +
                        "var box=document.getElementsByClassName('x-noticeshow');" +
                        "if(box[0].getElementsByClassName('x-errortip').length>0){" +
                        "var item=box[0].getElementsByClassName('x-errortip');" +
                        "if(item[0].getElementsByTagName('span').length>0){" +
                        "var xem=item[0].getElementsByTagName('span');" +
                        "if(xem[0])xem[0].innerHTML = '飞速更新中，敬请期待！';" +
                        "}" +
                        "}" +
                        "}" +
                        "if(document.getElementsByClassName('l l-1')[0])document.getElementsByClassName('l l-1')[0].style.display='none';" +
                        //通栏
                        "if(document.getElementsByClassName('header-1').length>0){" +
                        "box=document.getElementsByClassName('header-1');" +
                        "if(box[0].getElementsByTagName('h2').length>0||box[0].getElementsByClassName('f-3').length>0){" +
                        "var portal=box[0].getElementsByTagName('h2');var portal2=box[0].getElementsByClassName('f-3');" +
                        "if(portal[0])portal[0].style.display='none';if(portal2[0])portal2[0].style.display='none';" +
                        "}" +
                        "}" +


                        "if(document.getElementsByClassName('sotoplogo')[0])document.getElementsByClassName('sotoplogo')[0].style.display='none';" +

                        "if(document.getElementsByClassName('public_footer')[0])document.getElementsByClassName('public_footer')[0].style.display='none';" +
                        "if(document.getElementsByClassName('public_footer_xiala')[0])document.getElementsByClassName('public_footer_xiala')[0].style.display='none';" +


                        "}";


                view.loadUrl(hideScript);
                view.loadUrl("javascript:setInterval(hideOther,100);");
            }


            // Third host; the script hides footer, slider, logo, share, comment and player blocks
            // when present.
            if (subHttpUrl == null && "http://m.leleketang.com/zuowen/".contains("m.yuexuexi.com") || subHttpUrl != null && httpurl.contains("m.yuexuexi.com")) {

                String hideScript = "javascript:function hideOther() {" +
                        "if(document.getElementsByClassName('footer')[0])document.getElementsByClassName('footer')[0].style.display='none';" +
                        "if(document.getElementsByClassName('slide_01')[0])document.getElementsByClassName('slide_01')[0].style.display='none';" +
                        "if(document.getElementsByClassName('abs_l mbY')[0])document.getElementsByClassName('abs_l mbY')[0].style.display='none';" +
                        "if(document.getElementsByClassName('abs_m')[0]){if(document.getElementsByClassName('logo')[0])document.getElementsByClassName('logo')[0].style.display='none';}" +
                        "if(document.getElementsByClassName('share4xx')[0])document.getElementsByClassName('share4xx')[0].style.display='none';" +
                        "if(document.getElementsByClassName('CommentBox')[0])document.getElementsByClassName('CommentBox')[0].style.display='none';" +
                        "if(document.getElementsByClassName('reTop con')[0])document.getElementsByClassName('reTop con')[0].style.display='none';" +
                        "if(document.getElementsByClassName('fnav')[0])document.getElementsByClassName('fnav')[0].style.display='none';" +
                        "if(document.getElementsByClassName('tingplaybox')[0])document.getElementsByClassName('tingplaybox')[0].style.display='none';" +
                        "}";

                view.loadUrl(hideScript);
                view.loadUrl("javascript:setInterval(hideOther,100);");
            }

            // Fourth host, handled by the same define-then-repeat pattern.
            if (subHttpUrl == null && "http://m.leleketang.com/zuowen/".contains("m.51test.net") || subHttpUrl != null && httpurl.contains("m.51test.net")) {

                String hideScript = "javascript:function hideOther() {" +
                        "if(document.getElementsByClassName('m_site_box')[0])document.getElementsByClassName('m_site_box')[0].style.display='none';" +
                        "if(document.getElementsByClassName('common-header')[0])document.getElementsByClassName('common-header')[0].style.display='none';" +
                        "if(document.getElementsByClassName('copy_box')[0])document.getElementsByClassName('copy_box')[0].style.display='none';" +
                        "if(document.getElementsByClassName('wenzhang-info-box')[0])document.getElementsByClassName('wenzhang-info-box')[0].style.display='none';" +
                        "if(document.getElementsByClassName('CLwwaaOfXC')[0])document.getElementsByClassName('CLwwaaOfXC')[0].style.display='none';" +
                        "if(document.getElementsByClassName('content_download')[0])document.getElementsByClassName('content_download')[0].style.display='none';" +
                        "if(document.getElementsByClassName('fnav')[0])document.getElementsByClassName('fnav')[0].style.display='none';" +
                        "if(document.getElementsByClassName('tingplaybox')[0])document.getElementsByClassName('tingplaybox')[0].style.display='none';" +
                        "}";

                view.loadUrl(hideScript);
                view.loadUrl("javascript:setInterval(hideOther,100);");
            }

        }
    }

    /**
     * Routes link clicks and filters resource requests for the WebView.
     */
    public class VideoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links that start with any of the four listed prefixes are swallowed: true is
            // returned and nothing opens.
            if (!url.startsWith("https://site-a.example/wwxx/1207ywsb.html") && !url.startsWith("http://www.site-b.example/hmwwxx/") && !url.startsWith("alipays:") && !url.startsWith("qingtingfm://app:")) {
                // Any other scheme that is not http or https is handed to the system as an
                // ACTION_VIEW intent; http and https return false so the WebView loads them
                // itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        // startActivity throws when no app handles the scheme; the link is still
                        // consumed so the WebView shows no error page.
                        return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                    }
                    return true;
                } else {
                    return false;
                }

            } else {
                return true;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Called off the UI thread for every resource request; the lower-cased URL is both
            // stored in subHttpUrl and used for the filter checks.
            String s = url.toLowerCase();//广告处理
            subHttpUrl = s;
            // Image ads are replaced by the bundled placeholder asset served as PNG; if the asset
            // cannot be opened, the response stays null and the WebView loads the original
            // request.
            if (TUVaADFilterTool.hasImageAd(activity, s)) {
                // 替换掉所有图片url
                WebResourceResponse response = null;
                try {
                    InputStream localCopy = activity.getAssets().open(TUVaADFilterTool.placeholderImage);
                    response = new WebResourceResponse("image/png",
                            "UTF-8", localCopy);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            } else if (TUVaADFilterTool.hasAd(activity, s)) {
                // A response with a null stream blocks the non-image ad request.
                return new WebResourceResponse(null, null, null);
            }
            // Passes the lower-cased URL to the default handling, not the original one.
            return super.shouldInterceptRequest(view, s);
        }

    }

    /**
     * Appends each piece of str, split by the splitRegex pattern, to list and prints it;
     * String.split drops trailing empty pieces, and the array parameter does not take part.
     */
    public void splitToList(String str, String[] sourceStrArray, String splitRegex) {
        //将字符串按照给定的正则分割成一个String数组
        String[] sourceStrArray2 = str.split(splitRegex);
        for (int i = 0; i < sourceStrArray2.length; i++) {
            list.add(sourceStrArray2[i]);
            System.out.println(sourceStrArray2[i]);
        }
    }


    /**
     * Kept in a field so the dialog's own click listener can cancel it.
     */
    TCirformDialog quitDialog;

    //隐藏视频全屏
    public void hideCustomView() {
        // Safe to call when not fullscreen, because onHideCustomView returns early with no custom
        // view.
        webChromeClient.onHideCustomView();
    }

    /**
     * 全屏播放配置
     */
    //是否全屏
    public boolean inCustomView() {
        return (customView != null);
    }

    /**
     * Back is handled in priority order: leave fullscreen, then go back in history, then ask to
     * quit; back is always consumed, and other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }

            if (videoWebView.canGoBack()) {
                // A load error hides the view: going back leaves the failed page, so it shows again.
                videoWebView.setVisibility(View.VISIBLE);
                videoWebView.goBack();
                return true;
            }

            showQuitDialog();
            return true;
        }

        return false;
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so only its cancel and ok buttons
     * close it; ok ends the whole app.
     */
    private void showQuitDialog() {
        View layout = getLayoutInflater().inflate(R.layout.quitdialog_layout,
                null);
        quitDialog = new TCirformDialog(getActivity(), 0, 0, layout,
                R.style.MyUsualDialog, new TCirformDialog.LeaveMyDialogListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.textView_canel) {
                    quitDialog.cancel();
                } else if (id == R.id.textview_ok) {

                    exitApp();

                }

            }
        });
        quitDialog.setCancelable(false);
        quitDialog.show();
    }

    /**
     * Finishes every activity found, then System.exit in finally ends the process even if listing
     * or finishing throws.
     */
    public void exitApp() {
        try {
            //获取所有activity  并关闭
            List<Activity> acts = getAllActivities();
            for (Activity act : acts) {
                act.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);//强制退出整个程序
        }
    }

    /**
     * Reads the activity records held by the process's ActivityThread through reflection; any
     * failure is printed and the activities gathered so far are returned, possibly none.
     */
    public List<Activity> getAllActivities() {
        List<Activity> acList = new ArrayList<>();
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) mActivitiesField.get(currentActivityThread);
            for (Map.Entry<Object, Object> entry : activities.entrySet()) {
                Object value = entry.getValue();
                Class<?> activityClass = value.getClass();
                Field activityField = activityClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Object o = activityField.get(value);
                acList.add((Activity) o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return acList;
    }

    /**
     * Re-reads the flag and count each time the tab becomes visible, since onRewardedVideoWatched
     * and cunchudate may have changed them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String cishu;
        if (isVisibleToUser) {
            SharedPreferences sf = this.getActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
            String zhuangtai = sf.getString("mtenCirDialog", "1");
            tenCirDialog = Integer.parseInt(zhuangtai);//===============首次进来循环
            cishuvalue = Integer.parseInt(sf.getString("tencishuvalue", "1"));
            if (Integer.parseInt(TKeys.getFirstStatus()) == 3) {

                // First status 3 picks a different leading resource; the message is prefix,
                // remaining count, then a common suffix.
                cishu = getString(R.string.onlytitle_dongman) + String.valueOf(cishuvalue) + getString(R.string.title_dongman1);
            } else {
                cishu = getString(R.string.title_dongman) + String.valueOf(cishuvalue) + getString(R.string.title_dongman1);
            }
            // With the flag at 0 the page was already loaded, so only a network warning may be
            // shown here.
            if (tenCirDialog == 1) {
                showCirformDialog(cishu);
            } else {
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the remaining-count message with two buttons; cancel closes it and switches the pager
     * to item 0, and ok starts a rewarded ad.
     */
    private void showCirformDialog(String cishu) {
        View layout = getLayoutInflater().inflate(R.layout.cirformdialog_layout, null);
        TextView mTextView = layout.findViewById(R.id.tip);
        mTextView.setText(cishu);

        cirformDialog = new TCirformDialog(getActivity(), 0, 0, layout,
                R.style.MyUsualDialog, new TCirformDialog.LeaveMyDialogListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.textView_canel) {
                    cirformDialog.cancel();
                    activity.viewPager.setCurrentItem(0);
                } else if (id == R.id.textview_ok) {

                    cirformDialog.cancel();
                    // getCsjOrGdtStatus equal to 1 picks the CsjConstants ad path, and any other
                    // value picks Constants; both listeners call onRewardedVideoWatched when the
                    // ad reports back.
                    if (Integer.parseInt(TKeys.getCsjOrGdtStatus()) == 1) {
                        final CsjConstants csjConstants = new CsjConstants(ApplicationController.getInstance().getCurrentActivity(), null);
                        csjConstants.initTTSDKConfig();//初始化穿山甲者的
                        csjConstants.loadJilishipinAd("YOUR_CSJ_AD_SLOT_ID", 1);
                        csjConstants.setOnClickListener(new TMyInterface() {
                            @Override
                            public void TsayYourName() {
                                TDongmanFragment.this.onRewardedVideoWatched();//激励or插屏操作
                            }
                        });
                    } else {
                        final Constants gdtConstants = new Constants(ApplicationController.getInstance().getCurrentActivity(), null);
                        gdtConstants.loadVideo();
                        gdtConstants.setOnClickListener(new TMyInterface() {
                            @Override
                            public void TsayYourName() {
                                TDongmanFragment.this.onRewardedVideoWatched();//激励or插屏操作
                            }
                        });

                    }

                }

            }
        });
        cirformDialog.setCancelable(false);
        cirformDialog.show();
    }

    /**
     * Counts one watched ad. For example, a count of 3 becomes 2 with the flag kept at "1" and the
     * dialog shown again with 2; a count of 1 becomes 0, the flag goes to "0" and the page loads.
     */
    public void onRewardedVideoWatched() {
        SharedPreferences sp = activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);//存数据
        SharedPreferences.Editor editor = sp.edit();
        cishuvalue -= 1;
        if (cishuvalue > 0) {
            editor.putString("mtenCirDialog", "1");
        } else {
            editor.putString("mtenCirDialog", "0");
        }
        // Today's date is stored with the count, so a later cunchudate on the same day keeps the
        // count instead of resetting it.
        editor.putString("tencishuvalue", String.valueOf(cishuvalue));
        Calendar mCalendar = Calendar.getInstance();    //获取系统的日期
        int year1 = mCalendar.get(Calendar.YEAR);        //年
        int month1 = mCalendar.get(Calendar.MONTH) + 1;        //月份
        int day1 = mCalendar.get(Calendar.DAY_OF_MONTH);        //日
        String tenriqi = String.format("%d%02d%02d", year1, month1, day1);
        editor.putString("tenriqi", tenriqi);
        editor.commit();
        // Without a network, the preferences are still updated, but neither the next dialog nor
        // the page appears until the tab is shown again.
        if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
        } else {
            if (cishuvalue > 0) {
                String cishu;
                if (Integer.parseInt(TKeys.getFirstStatus()) == 3) {
                    cishu = getString(R.string.onlytitle_dongman) + String.valueOf(cishuvalue) + getString(R.string.title_dongman1);
                } else {
                    cishu = getString(R.string.title_dongman) + String.valueOf(cishuvalue) + getString(R.string.title_dongman1);
                }
                showCirformDialog(cishu);
            } else {
                videoWebView.loadUrl("http://" + TKeys.getTenUrl());
            }
        }
    }

    /**
     * Casts the host to TUVaTabActivity, whose tabLayout and viewPager other methods use; a
     * different host activity makes this cast throw.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TUVaTabActivity) getActivity();
    }

}
