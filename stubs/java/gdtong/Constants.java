/*
 * Stand-in for the GDT ad SDK wrapper, an ad service that can't be had here: it shows no ad. Once
 * the (absent) rewarded video has ended it tells the listener, posted to the main looper, since the
 * listener is set after loadVideo.
 */
package gdtong;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import kaixin.soundrecorder.TMyInterface;

public class Constants {

    private TMyInterface listener;

    public Constants(Activity activity, ViewGroup adContainer) {
    }

    public void loadVideo() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.TsayYourName();
            }
        });
    }

    public void setOnClickListener(TMyInterface listener) {
        this.listener = listener;
    }
}
