/*
 * Stand-in for the CSJ ad SDK wrapper, an ad service that can't be had here: it shows no ad. Once
 * the (absent) rewarded video has ended it tells the listener, posted to the main looper, since the
 * listener is set after loadJilishipinAd.
 */
package chuanshanjia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import kaixin.soundrecorder.TMyInterface;

public class CsjConstants {

    private TMyInterface listener;

    public CsjConstants(Activity activity, ViewGroup adContainer) {
    }

    public void initTTSDKConfig() {
    }

    public void loadJilishipinAd(String codeId, int orientation) {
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
