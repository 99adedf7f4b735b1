package kaixin.soundrecorder;

import android.content.Context;

/**
 * Tells ad requests of the 动漫 page by the key strings of the settings.
 */
public class TUVaADFilterTool {

    /** The asset shown instead of an image ad. */
    public static String placeholderImage = "ad_placeholder.png";

    public static boolean hasImageAd(Context context, String url) {
        return hasKey(context, R.array.ad_image_keys, url);
    }

    public static boolean hasAd(Context context, String url) {
        return hasKey(context, R.array.ad_keys, url);
    }

    private static boolean hasKey(Context context, int keys, String url) {
        for (String key : context.getResources().getStringArray(keys)) {
            if (url.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
