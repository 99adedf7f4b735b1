/*
 * Shows the members-only notice layout and closes itself two seconds later, through a delayed
 * finish posted to the main thread's looper; it needs no input and returns nothing.
 */
package kaixin.soundrecorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells that the category is for members, then closes.
 */
public class RSecplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rsecplash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
