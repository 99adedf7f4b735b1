/*
 * Keeps the process-wide pieces that other code reaches through static calls: the instance set in
 * onCreate, the AppPrefs file, one lazily built Volley queue and image loader, and the activity
 * last resumed. It registers itself for activity lifecycle callbacks and acts only on the resume
 * event, where it records the front activity and lays or clears the eye-shield tint.
 */
package kaixin.soundrecorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.LruCache;
import android.widget.FrameLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: one prefs file, Volley's request queue and image loader, the eye shield, the
 * day's number of rewarded videos and the activity that is in front.
 */
public class ApplicationController extends Application implements Application.ActivityLifecycleCallbacks {

    /** The day's number of rewarded videos that open the 动漫 page. */
    public static int total_value;
    private static ApplicationController instance;
    public boolean eyeShieldEnabled;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private Activity mActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getPrefs depend on this field, so static calls made before the
        // application's onCreate would find it null.
        instance = this;
        total_value = getResources().getInteger(R.integer.total_value);
        // Read once at start; the public field is what onActivityResumed applies to each screen as
        // it comes to the front.
        eyeShieldEnabled = getPrefs().getBoolean("sp_key_eye_shield_switch", false);
        registerActivityLifecycleCallbacks(this);
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    public static SharedPreferences getPrefs() {
        return instance.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public RequestQueue prepareRequestQueue() {
        // Built on the first call and reused afterwards, so every request of the app goes through
        // one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public void prepareImageCache() {
        if (imageLoader == null) {
            // With sizeOf not overridden, LruCache counts entries, so at most 32 bitmaps stay
            // cached and the least recently used one is dropped first.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
            imageLoader = new ImageLoader(prepareRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
    }

    /**
     * Returns null until prepareImageCache has run, which is why Autolistactivity and
     * gridviewactivity call it in onCreate.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivity = activity;
        // The eye shield: a warm tint over the content of each screen that comes to the front.
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Setting null clears a tint laid on an earlier resume, so turning the shield off needs no
        // other code.
        content.setForeground(eyeShieldEnabled ? new ColorDrawable(0x33FF9800) : null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
