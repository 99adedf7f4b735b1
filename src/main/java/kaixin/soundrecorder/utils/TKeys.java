package kaixin.soundrecorder.utils;

import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.R;

/**
 * The 动漫 page's settings, kept as string resources.
 */
public class TKeys {

    public static String getFirstStatus() {
        return ApplicationController.getInstance().getString(R.string.firststatus);
    }

    /** The 动漫 page's address without http://. */
    public static String getTenUrl() {
        return ApplicationController.getInstance().getString(R.string.tenurl);
    }

    /** "1": rewarded videos through CSJ, else through GDT. */
    public static String getCsjOrGdtStatus() {
        return ApplicationController.getInstance().getString(R.string.csjorgdtstatus);
    }
}
