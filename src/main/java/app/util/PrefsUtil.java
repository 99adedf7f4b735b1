package app.util;

import kaixin.soundrecorder.ApplicationController;

/**
 * Text values kept in the application's prefs.
 */
public class PrefsUtil {

    public static void put(String key, String value) {
        ApplicationController.getPrefs().edit().putString(key, value).commit();
    }

    public static String get(String key) {
        return ApplicationController.getPrefs().getString(key, "");
    }

    /** The member level: "1" is a member. Nothing in the app sets it. */
    public static String getUserLevel() {
        return ApplicationController.getPrefs().getString("user_level", "0");
    }
}
